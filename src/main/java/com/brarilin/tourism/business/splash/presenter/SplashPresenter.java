package com.brarilin.tourism.business.splash.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.business.account.login.bean.AutoLoginBean;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.splash.model.SplashModel;
import com.brarilin.tourism.business.splash.model.SplashModelIml;
import com.brarilin.tourism.common.bean.AdContentBean;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.test.AppInitializer;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动页presenter：自动登录、优惠券到期提醒、开屏广告，然后决定进入引导页还是主页
 */
public class SplashPresenter {
    /**
     * How long the splash stays when there is no ad to show.
     */
    public static final long SPLASH_DELAY = 1500;

    public Context mContext;
    public SplashView mSplashView;
    public final SplashModel mSplashModel;
    /**
     * Uses the main looper so delayed navigation runs on the UI thread, whichever thread builds
     * the presenter.
     */
    public final Handler mHandler;
    /**
     * The ad on screen, null when none is shown.
     */
    public AdContentBean mAdContentBean;
    /**
     * Set once the splash has moved on, so the countdown end, a skip and a tap lead on only once.
     */
    public boolean mHasGone;

    public SplashPresenter(Context context, SplashView splashView) {
        this.mContext = context;
        this.mSplashView = splashView;
        this.mSplashModel = new SplashModelIml();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public void initData() {
        // Login runs alongside the splash; navigation never waits for its result.
        autoLogin();
        // Only an ad whose image is already on disk is shown; nothing is downloaded here.
        mAdContentBean = findCachedAd(mSplashModel.getADData(mContext));
        if (mAdContentBean != null) {
            mSplashView.showADImage(getAdImagePath(mAdContentBean));
        } else {
            // Without an ad, the splash moves on after SPLASH_DELAY (1.5 s); with one, the view's
            // countdown decides.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoAct();
                }
            }, SPLASH_DELAY);
        }
    }

    /**
     * Logs in again with the account saved by the last login; nothing happens when none is saved.
     */
    private void autoLogin() {
        AutoLoginBean autoLoginBean = mSplashModel.getLoginData(mContext);
        if (autoLoginBean == null) {
            return;
        }
        mSplashModel.login(mContext, autoLoginBean, new AccountLogic.LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                // The coupon reminders belong to the account, so they are scheduled once it is
                // logged in again.
                mSplashModel.discountLocalNotifycation(mContext);
            }

            @Override
            public void onFail(int errorCode, String msg, String contentStr) {
                TLog.d("auto login fail " + errorCode + " " + msg);
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean identifyBean) {
                TLog.d("auto login needs identify");
            }

            @Override
            public void onBindPhone(UserBean userBean) {
                TLog.d("auto login needs bind phone");
            }
        });
    }

    /**
     * The first ad whose image has been downloaded.
     */
    private AdContentBean findCachedAd(ArrayList<AdContentBean> adList) {
        if (adList == null) {
            return null;
        }
        for (AdContentBean bean : adList) {
            // Entries without an image address are skipped rather than ending the search.
            if (bean == null || TextUtils.isEmpty(bean.getContent())) {
                continue;
            }
            File file = new File(getAdImagePath(bean));
            // A zero-length file counts as a failed download and is skipped.
            if (file.exists() && file.length() > 0) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The file the ad image is cached in, named as StartupConfigManager.downloadAdImages names it.
     */
    private String getAdImagePath(AdContentBean bean) {
        String name = FileUtil.getFileName(bean.getContent());
        // A name such as "ad1" becomes "ad1.png"; a name containing "png" anywhere, such as
        // "png_ad", is kept as it is.
        if (!name.contains("png")) {
            name = name + ".png";
        }
        return AppInitializer.imageDir + name;
    }

    /**
     * Guide on the first run (until the guide has been accepted), the main screen afterwards.
     */
    public void gotoAct() {
        if (mHasGone) {
            return;
        }
        mHasGone = true;
        // Also drops the pending SPLASH_DELAY post, so a skip before it fires leads on only once.
        mHandler.removeCallbacksAndMessages(null);
        mSplashView.cancleCountTimer();
        // Defaults to true, so the guide is shown when nothing has been stored yet.
        if (PreferenceHelper.readBoolean(mContext, "sp_app_config_gd", "show_guide_act", true)) {
            mSplashView.goGuideActivity();
        } else {
            mSplashView.goMainActivity();
        }
    }

    /**
     * A tap on the ad opens the page it links to; an ad without a page goes on as usual.
     */
    public void clickAD() {
        // Returns before setting mHasGone, so a tap on an ad without a link leaves the countdown
        // running.
        if (mAdContentBean == null || TextUtils.isEmpty(mAdContentBean.getUrl())) {
            return;
        }
        if (mHasGone) {
            return;
        }
        mHasGone = true;
        mSplashView.cancleCountTimer();
        mSplashView.goADActivity(mAdContentBean.getUrl());
    }

    public void clickSkip() {
        gotoAct();
    }

    /**
     * The ad's call button: an ad that carries a translator order goes to the main screen with it.
     */
    public void redAD() {
        // Without translator info, this behaves like a tap on the ad.
        if (mAdContentBean == null || TextUtils.isEmpty(mAdContentBean.getTranslatorInfo())) {
            clickAD();
            return;
        }
        if (mHasGone) {
            return;
        }
        mHasGone = true;
        mSplashView.cancleCountTimer();
        mSplashView.gotoCall(mAdContentBean.getTranslatorInfo());
    }
}
