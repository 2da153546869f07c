/*
 * Lazily created singleton that sends two route-based requests through the shared Retrofit service
 * and hands the results to caller-supplied FlexObservers. Each method subscribes on
 * ThreadManager's network scheduler, unsubscribes on the io scheduler and delivers to the observer
 * on the main thread. The provider holds no state apart from its instance.
 */
package com.brarilin.tourism.business.main.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.common.BaseHttpGetResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

public class FoundDataProvider {
    public static FoundDataProvider instance;

    public static FoundDataProvider getInstance() {
        // Once the instance exists this check skips the lock; the second null check inside the
        // lock stops two threads that both saw null from each creating a provider.
        if (instance != null) return instance;
        synchronized (FoundDataProvider.class) {
            if (instance == null) {
                instance = new FoundDataProvider();
            }
            return instance;
        }
    }

    /**
     * The observer gets the base result bean as is, so it must check the result itself.
     */
    public void getMianFountBanner(String route, FlexObserver<BaseHttpGetResultBean> observer) {
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getFoundBannerData(route)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void getMianFountCity(String route, FlexObserver<CityEntity> observer) {
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getCityData(route)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

}
