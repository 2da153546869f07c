/*
 * Issues the discovery article requests through RetrofitUtlis's service: article pages for a
 * location, optionally with a page size, and recommended translator info. Every request is
 * subscribed on ThreadManager's network scheduler and unsubscribed on SchedulerProvider.io(). It
 * delivers to the caller's FlexObserver on the scheduler from MainThreadScheduler.get(). The
 * methods return nothing, so results and errors reach the caller only through that observer. One
 * shared instance is obtained through getInstance.
 */
package com.brarilin.tourism.business.discovery.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleDataProvider {
    public static ArticleDataProvider instance;
    public List<ArticleBean> mArticleBeens = new ArrayList<>();

    /**
     * Returns an existing instance without locking; otherwise it checks again under the class
     * lock, so two threads that both saw null do not each create one.
     */
    public static ArticleDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArticleDataProvider.class) {
            if (instance == null) {
                instance = new ArticleDataProvider();
            }
        }
        return instance;
    }

    public void getArticleList(String locationId, String path, FlexObserver<ArticleEntity> flexObserver) {
        RetrofitUtlis.getInstance().getTeServceRetrofit().getArticles(locationId, path)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(flexObserver);
    }

    /**
     * Same chain as the two-argument overload, but it also passes pageSize to the service.
     */
    public void getArticleList(String locationId, String path,String pageSize, FlexObserver<ArticleEntity> flexObserver) {
        RetrofitUtlis.getInstance().getTeServceRetrofit().getArticles(locationId, path,pageSize)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(flexObserver);
    }

    public void getCommendedTranstor(String locationId, FlexObserver<CommenedTranslatorInfoResultBean> flexObserver) {
        // Starts from the default parameter map for the app context and adds locationId, so the
        // translator request carries both.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        map.put("locationId", locationId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getCommendedTranstor(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(flexObserver);
    }
}
