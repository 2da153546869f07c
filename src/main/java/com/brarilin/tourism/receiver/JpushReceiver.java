/*
 * Receives JPush broadcasts. When the user opens a notification, it parses the JSON extra into a
 * PushInfo and routes on its type field. If MainActivity is running, the target screen starts
 * directly. Otherwise the PushInfo is stored in TeApplication and SplashActivity starts, so the
 * launch flow can pick it up. onReceive must set the context field before handlePushData reads it.
 * Parsed values are kept in public fields of the receiver.
 */
package com.brarilin.tourism.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.mypackage.domain.ShopUsecase;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.shake.view.ShakeActivity;
import com.brarilin.tourism.business.splash.SplashActivity;
import com.brarilin.tourism.common.bean.PushInfo;
import com.test.AppHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * Set at the top of each onReceive. handlePushData reads it through this.context for the
     * language and login checks.
     */
    public Context context;
    public String type;
    public String goodsId;
    public String payUrl;
    public String srcLangId;
    public String tarLangId;
    public String translatorId;
    public String url;


    /**
     * Cold-start path. The PushInfo is stored before SplashActivity starts. FLAG_ACTIVITY_NEW_TASK
     * is needed because a receiver context is not an Activity.
     */
    public final void openSplash(PushInfo mPushInfo) {
        TeApplication.setPushInfo(mPushInfo);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // While IMActivity is running, every broadcast is dropped, including registration and
        // notification-opened events.
        if (AppManager.getInstance().isActivityRunning(IMActivity.class.getCanonicalName())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i("JPush", "result : " + extra);

        // Registration, custom-message and notification-received actions are only logged. Only the
        // opened action navigates.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i("JPush", "收到了自定义消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("JPush", "收到了通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i("JPush", "用户点击打开了通知");
            handlePushData(context, extra);
        }
    }

    /**
     * Each if block compares type with a different literal, so at most one block runs. A missing
     * required key throws JSONException, which skips every later block.
     */
    public final void handlePushData(Context context, String extra) {
        // A null or empty extra means there is no payload to parse.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        PushInfo mPushInfo = new PushInfo();
        try {
            JSONObject custom = new JSONObject(extra);
            if (custom.has("type")) {
                type = custom.getString("type");
                mPushInfo.setType(custom.getString("type"));
            }
            // gotoPay requests an order and opens no screen. When the app language lacks "zh" and
            // enGoodsId exists, that id replaces goodsId. For example, "en" uses enGoodsId and
            // "zh-CN" keeps goodsId.
            if (type.equals("gotoPay")) {
                goodsId = custom.getString("goodsId");
                if (!AppHelper.getTeApplication(this.context).getAppLanguage().contains("zh") && custom.has("enGoodsId")) {
                    goodsId = custom.getString("enGoodsId");
                }
                payUrl = custom.getString("payUrl");
                mPushInfo.setGoodsId(goodsId);
                mPushInfo.setPayUrl(payUrl);
                ShopUsecase.getInstance().getGoodsOrderId(goodsId, payUrl);
            }
            // With MainActivity running, a logged-in user gets ShakeActivity and anyone else gets
            // LoginActivity. Without MainActivity, the app cold-starts through the splash.
            if (type.equals("gotoShake")) {
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    if (AppHelper.isLoggedIn(this.context)) {
                        Intent intent = new Intent(context, ShakeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    openSplash(mPushInfo);
                }
            }
            // Same routing as gotoShake, targeting PackageActivity.
            if (type.equals("gotoCallPackage")) {
                if (AppManager.getInstance().isActivityRunning
                        (MainActivity.class.getCanonicalName())) {
                    if (AppHelper.isLoggedIn(this.context)) {
                        Intent intent = new Intent(context, PackageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    openSplash(mPushInfo);
                }

            }

            if (type.equals("gotoCall")) {
                srcLangId = custom.getString("srcLangId");
                tarLangId = custom.getString("tarLangId");
                translatorId = custom.getString("translatorId");
                mPushInfo.setSrcLangId(srcLangId);
                mPushInfo.setTarLangId(tarLangId);
                mPushInfo.setTranslatorId(translatorId);

                // Stored before branching, so the pending call data is already in TeApplication
                // when "handle_jpush" is posted.
                TeApplication.setPushInfo(mPushInfo);
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    if (AppHelper.isLoggedIn(this.context)) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Posts the "handle_jpush" string on the default EventBus after bringing
                        // MainActivity forward.
                        EventBus.getDefault().post("handle_jpush");
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    openSplash(mPushInfo);
                }

            }
            // gotoDiscover reads no extra fields and skips the login check.
            if (type.equals("gotoDiscover")) {
                TeApplication.setPushInfo(mPushInfo);
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    EventBus.getDefault().post("handle_jpush");
                } else {
                    openSplash(mPushInfo);
                }

            }

            // The raw url goes through AppHelper.buildRequestUrl. The built url goes both into
            // PushInfo and into a nested Bundle under "bundle", with key "web_url".
            if (type.equals("gotoPackageMall")) {
                url = custom.getString("url");
                url = AppHelper.buildRequestUrl(context, url, null, true);
                mPushInfo.setUrl(url);
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    Intent intent = new Intent(context, PackageWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                } else {
                    openSplash(mPushInfo);
                }
            }
            // Same as gotoPackageMall, opening ArticleWebViewActivity.
            if (type.equals("gotoArticle")) {
                url = custom.getString("url");
                url = AppHelper.buildRequestUrl(context, url, null, true);
                mPushInfo.setUrl(url);
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    Intent intent = new Intent(context, ArticleWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                } else {
                    openSplash(mPushInfo);
                }
            }
            // Same pattern, opening CommonWebViewActivity.
            if (type.equals("openWebView")) {
                url = custom.getString("url");
                url = AppHelper.buildRequestUrl(context, url, null, true);
                mPushInfo.setUrl(url);
                if (AppManager.getInstance().isActivityRunning(MainActivity.class.getCanonicalName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                } else {
                    openSplash(mPushInfo);
                }
            }
            // An empty type such as {"type":""} also cold-starts the app. An unknown type does
            // nothing.
            if (type.equals("startApp") || TextUtils.isEmpty(type)) {
                openSplash(mPushInfo);
            }

        } catch (Exception e) {
            // The exception is only printed, and any step already taken, such as an order request,
            // stays done.
            e.printStackTrace();
        }

    }

}
