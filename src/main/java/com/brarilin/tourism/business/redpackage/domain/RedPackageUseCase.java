/*
 * Requests red packet data from the server and opens a share dialog for it. getInstance lazily
 * creates one shared instance, which captures the context from AppContextHolder. getRedPacket
 * sends the request with the default parameters and the given type, runs it on the network
 * scheduler and delivers the result to the caller's observer on the main thread. goToShare passes
 * the share details to ShareHelper and reports the outcome with a toast.
 */
package com.brarilin.tourism.business.redpackage.domain;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.ApiUrls;
import com.test.AppContextHolder;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;
import com.test.ShareHelper;

import java.util.HashMap;

public class RedPackageUseCase {
    public static RedPackageUseCase instance = null;
    public Context mContext;

    public RedPackageUseCase() {
        mContext = AppContextHolder.getInstance().getContext();
    }

    public static RedPackageUseCase getInstance() {
        // The fast path skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance != null) {
            return instance;
        }
        synchronized (RedPackageUseCase.class) {
            if (instance == null) {
                instance = new RedPackageUseCase();
            }
        }
        return instance;
    }

    /**
     * 获取领取红包信息
     */
    public void getRedPacket(String type, FlexObserver<RedPacketEntity> redPacketObserver) {
        String url = ApiUrls.RED_PACKET_URL;
        // Default parameters come from RetrofitUtlis for the held context, and type is sent as a
        // separate argument.
        HashMap<String, String> parame = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        RetrofitUtlis.getInstance()
                .getTeServceRetrofit()
                .getRedPacket(url, parame, type)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getUnsubscribeScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(redPacketObserver);
    }


    public void goToShare(String mTitle, String mTitleText, String mIcon, String mUrl) {
        // mContext is cast to TeApplication to read the app language, so the context held by
        // AppContextHolder must be that application class or this line throws ClassCastException.
        ShareHelper.showShare(mContext, mTitle, mTitleText, mIcon, mUrl, true, null, ((TeApplication) mContext).getAppLanguage(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                TLog.e("分享成功");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every share error shows the install-app message, whatever its cause.
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        }, "", 1);
    }
}
