/*
 * Splash screen that sets up app storage and startup config, hands its decisions to
 * SplashPresenter, and can show a cached ad with a four-second skip countdown. The presenter calls
 * back through the SplashView methods to show the ad image or to open the main, guide, ad web or
 * translator call screens. Skip and ad clicks, the end of the timer and a missing ad bitmap all
 * hand control back to the presenter. The back key is ignored, so leaving the splash always goes
 * through one of these paths.
 */
package com.brarilin.tourism.business.splash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.guide.GuideActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.splash.presenter.SplashPresenter;
import com.brarilin.tourism.business.splash.presenter.SplashView;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.tourism.common.bean.CallTranslatorBean;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.AppInitializer;
import com.test.EventTracker;
import com.test.JsonParser;
import com.test.StartupConfigManager;

public class SplashActivity extends BaseCallTransltorActivity implements SplashView {
    public ImageView mSplashIvAd;
    public TextView mSplashTvSkip;
    public RelativeLayout mSplashRlAd;
    public SplashPresenter mSplashPresenter;

    public static final int AD_TIME = 4000;

    public CountDownTimer mCountDownTimer;
    public TeApplication mTeApplication;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These run before super.onCreate, so storage and config are ready before the base
        // activity's onCreate. The cast requires the application object to be a TeApplication.
        mTeApplication = (TeApplication) getApplicationContext();
        //初始化读写SP的路径
        AppInitializer.getInstance().initStorage(getApplicationContext());
        //加载config信息
        StartupConfigManager.getInstance().init(mTeApplication);
        super.onCreate(savedInstanceState);
        // When the AppManager stack holds more than one entry, the splash finishes at once and
        // skips layout, binding and presenter setup.
        if (AppManager.getInstance().getStack().size() > 1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Views are bound before initData creates the presenter, because the presenter's callbacks
        // write to those views.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        //开机tracker
        EventTracker.trackEventTimed(getApplicationContext(), "user_open_app", "", false);
        mSplashPresenter = new SplashPresenter(getApplication(), this);
        mSplashPresenter.initData();
        RedPointLogic.getInstance().initRedPoint(getApplicationContext());
    }

    @Override
    public void initView() {


    }

    @Override
    public void initDateToView() {

    }

    /**
     * Left empty so the back key does nothing on the splash.
     */
    @Override
    public void onBackPressed() {
    }

    private void startCountDown() {
        // Counts down AD_TIME (4000 ms) in 1000 ms ticks. Each tick shows whole seconds by integer
        // division, so 2600 ms left shows 2. When the timer finishes, the presenter moves on.
        mCountDownTimer = new CountDownTimer(AD_TIME, 1000) {
            public void onTick(long millisUntilFinished) {
                mSplashTvSkip.setText(String.format(getString(R.string.splash_tv_skip), millisUntilFinished / 1000 + ""));
            }

            public void onFinish() {
                mSplashPresenter.gotoAct();
            }
        };
        mCountDownTimer.start();
    }


    @Override
    public void goMainActivity() {
        goActivity(MainActivity.class, true);
    }

    @Override
    public void goADActivity(String adUrl) {
        // The ad address is passed through AppHelper.buildRequestUrl and handed to ADActivity
        // under the key web_url.
        String url = AppHelper.buildRequestUrl(getApplicationContext(), adUrl, null,
                false);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        goActivity(ADActivity.class, bundle, true);
    }


    @Override
    public void goGuideActivity() {
        goActivity(GuideActivity.class, true);
    }

    @Override
    public void showADImage(String url) {
        // The url is loaded as a local image. If no bitmap comes back, both the ad and the
        // countdown are skipped and the presenter moves on at once.
        Bitmap bitmap = BitmapUtil.getBitmapFromFile(getApplicationContext(), url);
        if (bitmap != null) {
            mSplashIvAd.setImageBitmap(bitmap);
            mSplashRlAd.setVisibility(View.VISIBLE);
            startCountDown();
        } else {
            mSplashPresenter.gotoAct();
        }

    }

    @Override
    public void cancleCountTimer() {
        // The timer is created only in startCountDown, so it stays null whenever no ad image was
        // shown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_iv_ad:
                mSplashPresenter.clickAD();
                break;

            case R.id.splash_tv_skip:
                // The timer is stopped first so that its onFinish cannot call gotoAct after the
                // skip has been handled.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mSplashPresenter.clickSkip();
                break;
            case R.id.splash_v_red:
                mSplashPresenter.redAD();
                break;
        }
        // The click is reported to the SensorsData tracker after every branch, including ids that
        // match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void gotoCall(String translatorInfo) {
        EventTracker.trackEvent(getApplicationContext(), "A_ad_calling", "开屏广告点击呼单按钮");
        // translatorInfo is parsed from JSON into a CallTranslatorBean and passed to MainActivity
        // under the key ad_translator_info.
        CallTranslatorBean bean = new JsonParser().fromJson(translatorInfo, CallTranslatorBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ad_translator_info", bean);
        goActivity(MainActivity.class, bundle, true);
    }
}
