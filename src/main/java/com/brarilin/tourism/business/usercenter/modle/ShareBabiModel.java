/*
 * Sends a coin gift to a friend: it adds phone, coin, tag and the reason, under the key "content",
 * to the default parameters and delivers the result to the observer on the main thread.
 */
package com.brarilin.tourism.business.usercenter.modle;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.SchedulerProvider;
import com.test.MainThreadScheduler;

import java.util.HashMap;

/**
 * 分享比比
 */

public class ShareBabiModel {
    public void shareBabi(Context context, String phone, String coin,String tag,
                          String reason, final FlexObserver<BaseHttpResultBean> observer) {
        // The gift fields are added on top of the default parameter map, so both travel in a
        // single map to shareBabi.
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("phone", phone);
        params.put("coin", coin);
        params.put("tag", tag);
        params.put("content", reason);
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                shareBabi(params).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);
    }
}
