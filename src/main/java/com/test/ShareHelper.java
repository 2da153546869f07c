/*
 * Sends content to social platforms through ShareSDK, and logs users in through a third-party
 * platform. The static share method builds one set of share parameters, then sends them straight
 * to the named platform or shows a dialog that lets the user pick one. Instances keep one page's
 * fixed content in their fields, set by initShare, and the shareToX methods send that content, so
 * initShare has to run first on the same instance. authorize installs a listener that turns the
 * platform's result into ThirdLoginCallback calls, and only after that asks the platform for the
 * user.
 */
package com.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brarilin.framework.manager.AppManager;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享及第三方登录
 */
public class ShareHelper {

    /**
     * 中文环境优先显示国内平台
     */
    public static final String[] PLATFORMS_ZH = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME, Facebook.NAME, Twitter.NAME};
    /**
     * The same six names as the Chinese list, in another order: Facebook and Twitter come first
     * for any language without "zh".
     */
    public static final String[] PLATFORMS_EN = {Facebook.NAME, Twitter.NAME, Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};

    /**
     * Each call makes a new object, so content stored by initShare on one instance is not seen by
     * the next getInstance call.
     */
    public static ShareHelper getInstance() {
        return new ShareHelper();
    }

    //一个页面固定的分享内容, 由initShare设置
    public String mTitle;
    public String mText;
    public String mUrl;
    public String mImageUrl;
    public PlatformActionListener mListener;

    /**
     * 分享
     *
     * @param platform    分享的平台, 为空时让用户选择
     * @param language    当前语言, 决定平台的排列
     * @param shareFrom   分享来源, 不为空时记录埋点
     * @param shareType   Platform.SHARE_TEXT / SHARE_IMAGE / SHARE_WEBPAGE
     * @param silent      直接分享, 不经编辑
     */
    public static void share(Context context, String title, String url, String text, String imageUrl, boolean silent,
                             String platform, String language, PlatformActionListener listener, String shareFrom, int shareType) {
        // The same url becomes both the title link and the shared link, and this one params object
        // goes on into the dialog path as well.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setShareType(shareType);
        // A null or empty platform name opens the chooser, for example platform "" leads to
        // choosePlatform.
        if (!TextUtils.isEmpty(platform)) {
            shareTo(context, platform, params, listener, shareFrom);
        } else {
            choosePlatform(context, params, language, listener, shareFrom);
        }
    }

    /**
     * 分享, 参数顺序与share相同: 标题、链接、文字、图片
     */
    public static void showShare(Context context, String title, String url, String text, String imageUrl, boolean silent,
                                 String platform, String language, PlatformActionListener listener, String shareFrom, int shareType) {
        // Passes every argument through in the same order, so both names give the same behaviour.
        share(context, title, url, text, imageUrl, silent, platform, language, listener, shareFrom, shareType);
    }

    private static void choosePlatform(final Context context, final Platform.ShareParams params, String language,
                                       final PlatformActionListener listener, final String shareFrom) {
        // Any language string containing "zh", such as "zh-CN" or "zh_TW", gets the Chinese order;
        // null or "en" gets the English order.
        final String[] platforms = language != null && language.contains("zh") ? PLATFORMS_ZH : PLATFORMS_EN;
        // The dialog is built on AppManager's top activity rather than on the passed context; the
        // context is used only for event tracking in shareTo.
        Activity activity = AppManager.getInstance().getTopActivity();
        new AlertDialog.Builder(activity)
                .setItems(platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is an index into the same array the dialog shows, so the tapped
                        // row maps straight back to its platform name.
                        shareTo(context, platforms[which], params, listener, shareFrom);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog reports a cancel with a null platform, because no
                        // platform was picked; the listener may be null here.
                        if (listener != null) {
                            listener.onCancel(null, Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private static void shareTo(Context context, String platformName, Platform.ShareParams params,
                                PlatformActionListener listener, String shareFrom) {
        // The event is logged before the share starts, whatever its outcome: shareFrom "home" with
        // WeChat logs event "A_share_home" with the WeChat name as value.
        if (!TextUtils.isEmpty(shareFrom)) {
            EventTracker.trackEvent(context, "A_share_" + shareFrom, platformName);
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is attached before share so that the platform's completion, error or cancel
        // goes to the caller.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    /**
     * 第三方授权登录
     *
     * @param platformName 平台名, 如Wechat.NAME
     */
    public static void authorize(String platformName, final ThirdLoginCallback callback) {
        final Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform name fails at once, before any listener is installed.
        if (platform == null) {
            callback.onFail();
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> hashMap) {
                // Success hands back the platform name and the user id, token and user name that
                // the platform keeps in its db.
                callback.onSucess(p.getName(), p.getDb().getUserId(), p.getDb().getToken(), p.getDb().getUserName());
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                // Error and cancel both end in onFail, so the callback cannot tell them apart.
                callback.onFail();
            }

            @Override
            public void onCancel(Platform p, int action) {
                callback.onFail();
            }
        });
        // 重新授权, 取到当前账号
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // The user info request finishes asynchronously, and its result reaches the listener set
        // above, which is why the listener goes on first.
        platform.showUser(null);
    }

    /**
     * 设置本页面的分享内容
     */
    public void initShare(Context context, String title, String text, String url, String imageUrl, PlatformActionListener listener) {
        // The values stay until the next initShare; every shareToX call reads them, and they are
        // null until initShare runs.
        mTitle = title;
        mText = text;
        mUrl = url;
        mImageUrl = imageUrl;
        mListener = listener;
    }

    /**
     * 设置本页面的分享内容, 参数顺序为标题、文字、图片、链接
     */
    public void share(Context context, String title, String text, String imageUrl, String url, PlatformActionListener listener) {
        // Takes image before link but swaps them back for initShare: share(ctx, "T", "txt", "pic",
        // "page", l) stores mUrl "page" and mImageUrl "pic".
        initShare(context, title, text, url, imageUrl, listener);
    }

    /**
     * The share type is always webpage, built from whatever initShare last stored, and mListener
     * receives the result.
     */
    private void shareToPlatform(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setTitleUrl(mUrl);
        params.setUrl(mUrl);
        params.setText(mText);
        params.setImageUrl(mImageUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(mListener);
        platform.share(params);
    }

    /**
     * Each of these methods only chooses the platform name; the content comes from the fields.
     */
    public void shareToWechat() {
        shareToPlatform(Wechat.NAME);
    }

    public void shareToWechatMoments() {
        shareToPlatform(WechatMoments.NAME);
    }

    public void shareToQQ() {
        shareToPlatform(QQ.NAME);
    }

    public void shareToWeibo() {
        shareToPlatform(SinaWeibo.NAME);
    }

    public void shareToFacebook() {
        shareToPlatform(Facebook.NAME);
    }

    public void shareToTwitter() {
        shareToPlatform(Twitter.NAME);
    }

    /**
     * onFail covers an unknown platform, an error and a cancel alike.
     */
    public interface ThirdLoginCallback {
        void onFail();

        /**
         * @param thirdName 平台名
         * @param openId    平台用户id
         */
        void onSucess(String thirdName, String openId, String token, String userName);
    }
}
