/*
 * Tells the server that an article was shared, through one lazily created shared instance.
 * feedbackResult builds the default request parameters from the application context and sends them
 * with the article id to the share-count path. The request runs on the network scheduler and is
 * observed on the main thread. Every observer callback is empty, so the response and any error
 * have no effect here.
 */
package com.brarilin.tourism.business.discovery.domain;

import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.DisposableHandle;
import com.test.MainThreadScheduler;
import com.test.ResultObserver;
import com.test.SchedulerProvider;

import java.util.HashMap;

public class ShareUsecase {
    public static ShareUsecase instance;

    /**
     * Double-checked creation: the check outside the lock returns an existing instance quickly,
     * and the check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ShareUsecase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ShareUsecase.class) {
            if (instance == null) {
                instance = new ShareUsecase();
            }
        }
        return instance;
    }

    public void feedbackResult(String articleId) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("articleId", articleId);
        // Unsubscription runs on the io scheduler; onSubscribe does not keep the disposable, so
        // nothing here can cancel the request once it has started.
        RetrofitUtlis.getInstance().getTeServceRetrofit().inShareTimes("cms/api/discovery/incrShareTimes", params, articleId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultObserver<BaseHttpResultBean>() {

                    @Override
                    public void onSubscribe(DisposableHandle disposable) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean value) {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
