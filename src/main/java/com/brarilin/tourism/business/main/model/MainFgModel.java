/*
 * Fetches main-screen data from the shared Retrofit service. The article list uses a callback call
 * with retries: a transport failure, a non-200 status or a non-success body sends the same request
 * again, counting tries in mAttemptTime, and the ArticleListListener hears back once the request
 * succeeds or retrying stops. The translator and order-id requests instead add fields to the
 * default request map, run on the network scheduler and deliver to a FlexObserver on the main
 * thread.
 */
package com.brarilin.tourism.business.main.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.main.bean.MainFgArticleListResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFgModel {

    /**
     * Retry count shared by every getMainArticleList call on this instance; it is reset to 0
     * whenever a chain of tries ends, in success or in failure.
     */
    public int mAttemptTime;
    public MainFgModel() {
    }

    /**
     * 获取文章列表
     *
     * @param context
     * @param articleListListener
     */
    public void getMainArticleList(final Context context, final ArticleListListener articleListListener) {
        // Each retry calls this method again, so it builds a fresh default param map from the same
        // context and reuses the same listener.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getArticleList(RetrofitUtlis.getDefaultParam(context)).enqueue(new Callback<MainFgArticleListResultBean>() {
            @Override
            public void onResponse(Call<MainFgArticleListResultBean> call, Response<MainFgArticleListResultBean> response) {
                // A 200 status alone is not success: the body must also be present and report
                // result 1.
                if (response.code() == 200) {
                    MainFgArticleListResultBean data = response.body();
                    if (data != null){
                        if (1 == data.getResult()) {
                            mAttemptTime = 0;
                            articleListListener.onSuccess(data.getData());
                        } else {
                            // Worked example: tries made at counts 0, 1 and 2 each bump the count
                            // and retry, so the request runs up to four times before the count
                            // reaches 3 and onFail fires.
                            if (mAttemptTime < 3) {
                                mAttemptTime ++;
                                getMainArticleList(context,articleListListener);
                            } else {
                                mAttemptTime = 0;
                                // Error code 0 tells the listener that the message came from the
                                // server; -1 below means there was no usable server reply.
                                articleListListener.onFail(0, data.getMsg());
                            }
                        }
                    } else{
                        if (mAttemptTime < 3) {
                            mAttemptTime ++;
                            getMainArticleList(context,articleListListener);
                        } else {
                            mAttemptTime = 0;
                            articleListListener.onFail(-1, "");
                        }
                    }
                } else {
                    if (mAttemptTime < 3) {
                        mAttemptTime ++;
                        getMainArticleList(context,articleListListener);
                    } else {
                        mAttemptTime = 0;
                        articleListListener.onFail(-1, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<MainFgArticleListResultBean> call, Throwable t) {
                // Transport failures follow the same retry rule as bad replies.
                if (mAttemptTime < 3) {
                    mAttemptTime ++;
                    getMainArticleList(context,articleListListener);
                } else {
                    mAttemptTime = 0;
                    articleListListener.onFail(-1, "");
                }
            }
        });
    }

    /**
     * Each chain of tries ends in one of these two calls, after any retries.
     */
    public interface ArticleListListener {
        void onSuccess(ArrayList<ArticleBean> articleListData);

        void onFail(int errorCode, String errorMsg);
    }

    public void getTranslator(Context context,String srcLang,String tarLang,FlexObserver<CommendedTranslatorResultBean> observer){
        // The default map is filled in place with srcLang and tarLang before it is sent.
        Map defaultParam = RetrofitUtlis.getDefaultParam(context);
        defaultParam.put("srcLang",srcLang);
        defaultParam.put("tarLang",tarLang);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .commendedTranslator(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void getGoodsOrderId(Context context,String accpetPriceId,FlexObserver<GoodsOrderIdResultBean> observer){
        Map defaultParam = RetrofitUtlis.getDefaultParam(context);
        // The id argument is sent under the productId key.
        defaultParam.put("productId",accpetPriceId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getGoodsOrderId(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }


}
