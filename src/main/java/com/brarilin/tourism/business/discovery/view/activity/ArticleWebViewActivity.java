/*
 * Shows an article detail page in the shared web view screen, adding share, in-app message banners
 * and source-dependent back navigation. onCreate builds the page URL from "web_url" plus an
 * artRedDot parameter, then loads it itself. It also stores the share fields and source tag, may
 * turn on the speakerphone, picks the share icon, sets a fixed title and registers with EventBus.
 * String events with the "im_message_content:" prefix show a lazily built header banner. goToShare
 * prefers share data supplied by the page, logs tracking by source, and increments the on-screen
 * share counter on success. onStop and onDestroy stop the media player, and onDestroy undoes the
 * EventBus registration made in onCreate.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.domain.ShareUsecase;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.common.bean.CommonShareBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;
import com.test.ShareHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class ArticleWebViewActivity extends CommonWebViewActivity {

    /**
     * Share title, link, text and picture start from the bundle; goToShare overwrites them with
     * any share data the page supplies.
     */
    public String mUrl;
    public String mTitle;
    public String mText;
    public String mPic;

    /**
     * Source tag from "src_local"; it drives back navigation, tracking events and the share source
     * name.
     */
    public String mSrcLocal;
    public EventBus mEventBus;

    public View mImNotifycationView;
    public TextView mNotifycatioImTvNewMessage;
    public ImageView mNotifycatioImIvClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of the base setup; the page is loaded explicitly
        // further down, once its extra query parameter has been added.
        setAutoLoadUrl(false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BaseActivity.BUNDLE);
        String webUrl = bundle.getString("web_url");
        HashMap<String, String> tempMap = new HashMap<>();
        // The preference defaults to false, so on a fresh install the URL gets artRedDot=true
        // until the flag "artical_has_paly_audio" is stored as true.
        boolean isPlayed = PreferenceHelper.readBoolean(this.getApplicationContext(), "sp_app_config_gd", "artical_has_paly_audio", false);
        if (isPlayed) {//已经播放
            tempMap.put("artRedDot", "false");
        } else {
            tempMap.put("artRedDot", "true");
        }
        String tempurl = AppHelper.buildRequestUrl(this.getApplicationContext(), webUrl, tempMap, false);
        loadUrl(tempurl);
        mTitle = bundle.getString("article_title");
        mUrl = bundle.getString("article_url");
        mText = bundle.getString("article_text");
        mPic = bundle.getString("article_image");

        mSrcLocal = bundle.getString("src_local");

        Integer shareType = (Integer) AdhocTracker.getFlag("share_icon_bate", 1);

        mCommonWebTitleRvRight.setVisibility(View.VISIBLE);

        // getBoolean gives false when the key is absent, so the speakerphone is switched on unless
        // the bundle explicitly sets this flag to true.
        boolean isCollopseWebTitle = bundle.getBoolean("artical_web_change_speaker");
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!isCollopseWebTitle) {
            audioManager.setSpeakerphoneOn(true);
        }
        // Same icon choice as the remote flag's default of 1; values outside 1–3 leave the icon
        // unchanged.
        switch (shareType) {
            case 1:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_1);
                break;
            case 2:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_2);
                break;
            case 3:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_3);
                break;
        }
        mCommonWebTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                goToShare();
            }
        });
        setSetOnlyTitle(true);
        setUnshowClose(true);
        // Replaces whatever title the base screen shows with the fixed article label.
        mCommonWebTitleTvTitle.setText(R.string.discovery_article);

        mEventBus = EventBus.getDefault();
        // Registration must stay paired with the unregister in onDestroy, or the bus keeps a
        // reference to the finished screen.
        mEventBus.register(this);

    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String msg) {
        // Other strings are ignored. For example, "im_message_content:Hi" shows "Hi"; replace
        // removes every occurrence of the prefix, not just the leading one.
        if (msg.startsWith("im_message_content:")) {
            String message = msg.replace("im_message_content:", "");
            // The banner is inflated and added once; later messages reuse it and only update the
            // text and visibility.
            if (mImNotifycationView == null) {
                mImNotifycationView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.notifycation_im_message, null);
                addHeadView(mImNotifycationView);

                ViewGroup.LayoutParams viewGroup = mImNotifycationView.getLayoutParams();
                // -1 is MATCH_PARENT, so the banner spans the full width.
                viewGroup.width = -1;
                mImNotifycationView.setLayoutParams(viewGroup);
                mImNotifycationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping the banner body closes the article screen.
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mNotifycatioImTvNewMessage = (TextView) mImNotifycationView.findViewById(R.id.notifycation_im_tv_new_message);
                mNotifycatioImIvClose = (ImageView) mImNotifycationView.findViewById(R.id.notifycation_im_iv_close);
                mNotifycatioImIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Close only hides the banner; the next message makes it visible again
                        // through the check below.
                        mImNotifycationView.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (mNotifycatioImTvNewMessage != null) {
                mNotifycatioImTvNewMessage.setText(message);
            }
            if (mImNotifycationView.getVisibility() == View.GONE) {
                mImNotifycationView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // From the turntable, back walks the web history when allowed, but otherwise closes every
        // activity except MainActivity. The return skips the normal handling below.
        if ("turntable".equals(mSrcLocal)) {//从转盘进入时，后退回到主页
            if (mUnCanGoBack) {
                AppManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
            } else {
                if (mBasewebWv.canGoBack()) {
                    mBasewebWv.goBack();
                } else {
                    AppManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                }
            }
            return;
        }
        if (mUnCanGoBack) {
            //如果不可以后退
            setResult(-1);
            finish();
        } else if (mBasewebWv.canGoBack()) {
            mBasewebWv.goBack();
        } else {
            setResult(-1);
            finish();
        }
    }

    private void goToShare() {
        //使用html分享
        JsonParser gson = new JsonParser();
        final CommonShareBean shareBean = gson.fromJson(mShareData, CommonShareBean.class);
        // Page data replaces the fields only when it has a title, and the fields keep the new
        // values for later shares.
        if (shareBean != null && shareBean.shareTitle != null) {
            mTitle = shareBean.shareTitle;
            mUrl = shareBean.shareUrl;
            mText = shareBean.shareText;
            mPic = shareBean.sharePic;
        }
        // The default source name is "article"; any non-empty mSrcLocal switches it to
        // "collect_article", but the collection tracking event fires only for "collect_artical".
        String srouceLocal = "article";

        if (TextUtils.isEmpty(mSrcLocal)) {
            EventTracker.trackEvent(this.getApplicationContext(), "A_find_xq_tbar_share", "详情页顶部分享点击数pv");
        } else {
            if (mSrcLocal.equals("collect_artical")) {
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj_article_share", "");
            }
            srouceLocal = "collect_article";
        }
        // Both title and link are required; otherwise a busy message is shown and nothing is
        // shared.
        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mUrl)) {
            ShareHelper.share(this, mTitle, mUrl, mText, mPic, true, null, ((TeApplication) this.getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                    TLog.e("分享成功");
                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    if (shareBean != null) {
                        // Unlike the title check, this runs whenever page data was parsed, without
                        // testing whether the article id is empty.
                        ShareUsecase.getInstance().feedbackResult(shareBean.getArticleId());
                    }
                    // Assumes the right title text holds an integer, since parseInt throws
                    // otherwise; for example "12" becomes "13".
                    mCommonWebTitleTvRight.setText((Integer.parseInt(mCommonWebTitleTvRight.getText().toString()) + 1) + "");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("likuan", throwable.toString());
                    ToastUtil.showMessage(R.string.please_install_app);
                }
            }, srouceLocal, 0);
        } else {
            ToastUtil.showMessage(R.string.common_net_busy);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops audio as soon as the screen is no longer visible, not only when it is destroyed.
        MediaUtils.getInstance().stopPalyer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaUtils.getInstance().stopPalyer();

        EventTracker.trackEventTimed(this.getApplicationContext(), "A_find_article", "", false);
        // Matches the register call in onCreate.
        mEventBus.unregister(this);
    }
}
