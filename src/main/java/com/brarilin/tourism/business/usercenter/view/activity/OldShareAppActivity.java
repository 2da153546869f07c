/*
 * Shows a panel of share icons. onCreate binds the views, takes the shared ShareHelper instance
 * and then calls initData, which hands the helper a title, text, image URL, target URL and a
 * listener that reports the outcome by toast. A tap on an icon records a tracking event and asks
 * the helper to share to the matching destination, while the close icon finishes the activity. The
 * helper must be assigned before initData runs, since initData calls share on it.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.HashMap;

public class OldShareAppActivity extends BaseActivity {
    public final String TAG = "ShareActivity";

    public ShareHelper mShareSDKUtils;

    public ImageView mIvWeixinShare;
    public ImageView mIvPyquanShare;
    public ImageView mIvQqShare;
    public ImageView mIvWeiboShare;
    public ImageView mIvFacebookShare;
    public ImageView mIvTwitterShare;
    public ImageView mIvClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_share_app);
        ButterKnife.bind(this);
        mShareSDKUtils = ShareHelper.getInstance();
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Appending an empty string turns the CharSequence returned by getText into a String.
        String title = getText(R.string.about_share_title) + "";
        String content = getText(R.string.app_share_context) + "";
        // The image address comes from AppHelper, built from the share API path with null as the
        // third argument and false as the last.
        String imagePath = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.SHARE_API_PATH, null, false);
        String shareUrl = ApiUrls.SHARE_URL;

        mShareSDKUtils.share(getApplicationContext(), title, content, imagePath, shareUrl, new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e(TAG, throwable.toString());
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Log.e(TAG, "success");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    /**
     * The binder calls this for all seven icons; an id outside the cases below does nothing. Each
     * share case records its event before calling the helper.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_weixin_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_wx", "点击分享给微信好友");
                mShareSDKUtils.shareToWechat();
                break;
            case R.id.iv_pyquan_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_pyq", "点击分享至朋友圈");
                mShareSDKUtils.shareToWechatMoments();
                break;
            case R.id.iv_qq_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_qq", "点击分享给QQ好友");
                mShareSDKUtils.shareToQQ();
                break;
            case R.id.iv_weibo_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_wb", "点击分享至微博");
                mShareSDKUtils.shareToWeibo();
                break;
            case R.id.iv_facebook_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_fb", "点击分享至facebook");
                mShareSDKUtils.shareToFacebook();
                break;
            case R.id.iv_twitter_share:
                EventTracker.trackEvent(getApplication(), "A_pcenter_shareapp_tt", "点击分享至twitter");
                mShareSDKUtils.shareToTwitter();
                break;
            // Closing only finishes the activity; no event is recorded for it.
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
