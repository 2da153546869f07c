/*
 * Lazily created singleton that sends the scenery list request through the shared Retrofit service
 * and hands the result to an observer supplied by the caller. The request runs on the network
 * scheduler, and the observer's callbacks arrive on the main-thread scheduler.
 */
package com.brarilin.tourism.business.scenery.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.scenery.data.SceneryEntity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

public class SceneryDataProvider {
    public static SceneryDataProvider instance = null;

    /**
     * The check outside the lock returns an existing instance quickly. The second check inside the
     * lock stops a caller that waited from replacing an instance another thread just created.
     */
    public static SceneryDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SceneryDataProvider.class) {
            if (instance == null) {
                instance = new SceneryDataProvider();
            }
        }

        return instance;
    }

    /**
     * urlString is the full request URL, already built by the caller. Emissions reach the observer
     * on the main thread, so it may update views directly.
     */
    public void getSceneryList(String urlString, FlexObserver<SceneryEntity> observer) {
        RetrofitUtlis.getInstance().getTeServceRetrofit().getSceneryListData(urlString)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getUnsubscribeScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(observer);
    }
}
