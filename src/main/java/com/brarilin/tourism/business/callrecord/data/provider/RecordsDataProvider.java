/*
 * Fetches a page of call-history records and posts record ids to the delete-history endpoint
 * through the Retrofit service, each request starting from the default parameters built from the
 * application context. Both requests run on the network scheduler and deliver their result to the
 * caller's observer on the main thread. Callers reach the methods through a lazily created shared
 * instance.
 */
package com.brarilin.tourism.business.callrecord.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;

public class RecordsDataProvider {

    public static RecordsDataProvider instance;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static RecordsDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (RecordsDataProvider.class) {
            if (instance == null) {
                instance = new RecordsDataProvider();
            }
        }
        return instance;
    }

    /**
     * startCount is sent as the paging offset; the presenter passes 0 for a fresh list and the
     * running offset for the next page.
     */
    public void getRecordList(int startCount,
                              FlexObserver<TranslatorEntity> observer) {

        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());

        // Work is subscribed on the network scheduler and unsubscribed on a background scheduler,
        // and results are observed on the main thread, so the observer may touch views directly.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getCallRecords("v6/callHistory/listCallHistory", params, startCount)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(observer);
    }

    /**
     * The id string is passed unchanged to the delete-history endpoint, so its format is whatever
     * that endpoint accepts.
     */
    public void updateRecordList(String callHistoryInfoIds, FlexObserver<BaseHttpResultBean> observer) {

        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());

        RetrofitUtlis.getInstance().getTeServceRetrofit().updateCallRecords("v6/callHistory/deleteCallHistory", params, callHistoryInfoIds)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(observer);
    }

}
