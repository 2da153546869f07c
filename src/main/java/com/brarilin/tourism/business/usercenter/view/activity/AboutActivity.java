/*
 * Shows the About screen: a title bar, a version label, contact rows that copy an ID to the
 * clipboard, share buttons, a call-help button and a hidden tap target. onCreate binds views, then
 * initView fills labels and initData configures the share helper with fixed content and a result
 * listener. Clicks from the view binder all arrive at onViewClicked, which switches on view id to
 * copy text, log an event and share, start a call, or count taps. The tap counter opens
 * PingDataActivity on the sixth consecutive tap.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.CallType;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.HashMap;

/**
 * 关于页面
 */
public class AboutActivity extends BaseCallTransltorActivity {

    /**
     * Used as the log tag when a share reports an error.
     */
    public final String TAG = "AboutActivity";

    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public TextView mTvCallHelp;
    public TextView mAboutVersionLabel;
    public ImageView mIvWeixinShare;
    public ImageView mIvPyquanShare;
    public ImageView mIvQqShare;
    public ImageView mIvWeiboShare;
    public ImageView mIvFacebookShare;
    public ImageView mIvTwitterShare;

    /**
     * Shared instance from ShareHelper.getInstance; initData must configure it before any share
     * button calls it.
     */
    public ShareHelper mShareSDKUtils;
    public LinearLayout mWxLayout;
    public LinearLayout mQqLayout;
    public LinearLayout mWbLayout;

    /**
     * Obtained in onCreate before any click can arrive; every copy action writes through it.
     */
    public ClipboardManager cm;
    /**
     * Counts taps on the hidden image. It starts at 0, and is reset to 0 when the target screen
     * opens.
     */
    public int mClickTime;
    public TeApplication mTeApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the ids exist. Binding must come
        // before initView, which writes to bound labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mShareSDKUtils = ShareHelper.getInstance();
        initView();
        initData();
    }

    /**
     * Required by the base activity; this screen has nothing to load here.
     */
    @Override
    public void initDateToView() {

    }

    @Override
    public void initData() {
        // Kept for onViewClicked, which reads the app language from it to pick call parameters.
        mTeApplication = (TeApplication) getApplicationContext();

        // Adding "" turns each CharSequence from getText into a String. The share link is the base
        // URL joined with the share path. The same listener reports results for every platform.
        mShareSDKUtils.initShare(getApplicationContext(), getText(R.string.about_share_title) + "", getText(R.string.app_share_context) + "", ApiUrls.baseUrl + ApiUrls.sharePath, ApiUrls.shareImageUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The error is logged, but the user sees only the please-install-app message
                // whatever the cause.
                TLog.e(TAG, throwable.toString());
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void initView() {
        // The version string passed to the format is always "v1.0.0".
        mAboutVersionLabel.setText(String.format(getString(R.string.about_version_label), "v" + "1.0.0"));
        mCommonTitleTvTitle.setText(R.string.about_title);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    public void onViewClicked(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                AboutActivity.this.finish();
                break;
            case R.id.wx_layout:
                // The three contact rows differ only in which string resource is copied before the
                // same toast.
                cm.setText(getText(R.string.about_weixin_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            case R.id.qq_layout:
                cm.setText(getText(R.string.about_qq_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            case R.id.wb_layout:
                cm.setText(getText(R.string.about_weibo_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            case R.id.iv_weixin_share:
                // All six share buttons log this same event id, so the event records that a share
                // was attempted, not which platform was used.
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToWechat();
                break;
            case R.id.iv_pyquan_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToWechatMoments();
                break;
            case R.id.iv_qq_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToQQ();
                break;
            case R.id.iv_weibo_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToWeibo();
                break;
            case R.id.iv_facebook_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToFacebook();
                break;
            case R.id.iv_twitter_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_share", "关于我们推荐给好友包括所有渠道按钮点击");
                mShareSDKUtils.shareToTwitter();
                break;
            case R.id.about_iv_erweima:
                // Example: mClickTime goes 0→1→…→5 on taps one to five. The sixth tap sees 5,
                // opens PingDataActivity and resets the counter to 0.
                if (mClickTime == 5) {
                    goActivity(PingDataActivity.class, false);
                    mClickTime = 0;
                } else {
                    mClickTime ++;
                }
                break;
            case R.id.tv_call_help:
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_call", "关于我们页面点击咨询译员");
                // The choice is a substring match, so any language code containing "zh" takes the
                // first branch with a random language id. Every other language sends the fixed
                // pair "2" and "1".
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    prepareCall("1", AppHelper.randomLanguageId(),
                            OrderType.Voice,
                            CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    prepareCall("2", "1",
                            OrderType.Voice,
                            CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }
                break;
        }
    }
}
