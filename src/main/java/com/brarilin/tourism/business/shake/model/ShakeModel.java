/*
 * Sends the three shake requests through the shared Retrofit service, each built from the default
 * parameters for the given context. Shaking and claiming use enqueued callbacks that turn each
 * reply into one listener call: result 1 gives onSuccess with the data, another result gives
 * onFail(0, server message), and a non-200 code or transport failure gives onFail(-1, ""). Adding
 * a shake time instead returns an observable that runs on the network scheduler and delivers to
 * the caller's observer on the main thread.
 */
package com.brarilin.tourism.business.shake.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.shake.bean.ReceivePrizeResultBean;
import com.brarilin.tourism.business.shake.bean.ShakeGiftBean;
import com.brarilin.tourism.business.shake.bean.ShakeGiftResultBean;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：摇一摇model层
 */
public class ShakeModel {

    /**
     * Returns nothing; the outcome arrives only later through the listener, from the Retrofit
     * callback.
     */
    public void ShakePrize(final Context mContext, final ShakePrizeListener shakePrizeListener) {
        HashMap<String, String> paramMap = RetrofitUtlis.getDefaultParam(mContext);
        RetrofitUtlis.getInstance().getTeServceRetrofit().shakeGift(paramMap).enqueue(new Callback<ShakeGiftResultBean>() {
            @Override
            public void onResponse(Call<ShakeGiftResultBean> call, Response<ShakeGiftResultBean> response) {
                // Only code 200 is read as a reply; any other code, including other 2xx codes, is
                // reported as failure type -1.
                if (response.code() == 200) {
                    ShakeGiftResultBean shakeGiftBean = response.body();
                    // Result 1 means success; e.g. result 0 with msg "no chances" calls onFail(0,
                    // "no chances").
                    if (1 == shakeGiftBean.getResult()) {
                        shakePrizeListener.onSuccess(shakeGiftBean.data);
                    } else {
                        shakePrizeListener.onFail(0, shakeGiftBean.getMsg());
                    }
                } else {
                    shakePrizeListener.onFail(-1, "");
                }
            }

            @Override
            public void onFailure(Call<ShakeGiftResultBean> call, Throwable t) {
                shakePrizeListener.onFail(-1, "");
            }
        });

    }


    /**
     * failtype 0 carries a server message to show; -1 means an HTTP or network failure and comes
     * with an empty message.
     */
    public interface ShakePrizeListener {
        void onSuccess(ShakeGiftBean shakeGiftBean);

        void onFail(int failtype, String msg);

    }

    public interface GetShakePrizeListener {
        void onSuccess(String data);

        void onFail(int failtype, String msg);
    }

    /**
     * The observer's callbacks run on the main thread, and unsubscribing runs on the background
     * scheduler.
     */
    public void addShakeTime(final Context mContext, FlexObserver<BaseHttpResultBean> flexObserver) {
        HashMap<String, String> paramMap = RetrofitUtlis.getDefaultParam(mContext);
        RetrofitUtlis.getInstance().getTeServceRetrofit().addShakeTime(paramMap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(flexObserver);
    }

    /**
     * Same reply mapping as ShakePrize, but success passes the response's string data field.
     */
    public void getShakePrize(Context mContext, final GetShakePrizeListener shakePrizeListener) {
        HashMap<String, String> paramMap = RetrofitUtlis.getDefaultParam(mContext);
        RetrofitUtlis.getInstance().getTeServceRetrofit().ShakeReceivePrize(paramMap).enqueue(new Callback<ReceivePrizeResultBean>() {
            @Override
            public void onResponse(Call<ReceivePrizeResultBean> call, Response<ReceivePrizeResultBean> response) {
                if (response.code() == 200) {
                    ReceivePrizeResultBean shakeGiftBean = response.body();
                    if (1 == shakeGiftBean.getResult()) {
                        shakePrizeListener.onSuccess(shakeGiftBean.data);
                    } else {
                        shakePrizeListener.onFail(0, shakeGiftBean.getMsg());
                    }
                } else {
                    shakePrizeListener.onFail(-1, "");
                }
            }

            @Override
            public void onFailure(Call<ReceivePrizeResultBean> call, Throwable t) {
                shakePrizeListener.onFail(-1, "");
            }
        });
    }
}
