/*
 * A lazily created single instance that sends the city list request through the shared Retrofit
 * service and hands the response to the caller's observer.
 */
package com.brarilin.tourism.business.city.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

public class CityDataProvider {
    public static CityDataProvider instance;

    public static CityDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        // The null check is repeated inside the lock, so two threads that both saw null still
        // create only one instance.
        synchronized (CityDataProvider.class) {
            if (instance == null) {
                instance = new CityDataProvider();
            }
        }
        return instance;
    }


    public void getCityData(String pUrl, final FlexObserver<CityEntity> pFlexObserver) {
        // The request runs on the scheduler from ThreadManager.getNetWorkScheduler(), and the
        // observer's callbacks are delivered through MainThreadScheduler.mainThread().
        RetrofitUtlis.getInstance().getTeServceRetrofit().getCityData(pUrl).subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(pFlexObserver);
    }
}
