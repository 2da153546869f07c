/*
 * Decides which in-app promotional popups to show, queues them, and shows them one at a time on
 * the top screen. checkPushes resets the queue. For each push kind it calls a gate that reads a
 * per-kind last-show timestamp from preferences, and the matching queue method appends an
 * AppPushShowBean to pendingShows and starts showNextPush unless a chain is already running. The
 * pushing flag and pendingShows are shared by every path: showNextPush displays the head item, a
 * timeout drops it and shows the next after 200 ms, and a close or content click empties the
 * queue. pushConfig must be loaded before any queue method reads it.
 */
package com.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.guide.view.activity.CallGuideActivity;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.shake.view.TurntabletaActivity;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.bean.AppPushBean;
import com.brarilin.tourism.common.bean.AppPushConfigBean;
import com.brarilin.tourism.common.bean.AppPushShowBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.inter.AppPushListener;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the push queue state for the whole process; reach it through getInstance so every caller
 * shares the same queue and flag.
 */
public class AppPushManager {

    /**
     * Created lazily by getInstance under a class lock.
     */
    public static AppPushManager instance;

    /**
     * Parsed from the app config's push JSON by loadConfig and null until a load succeeds; the
     * gates and queue methods dereference it without a null check.
     */
    public AppPushConfigBean pushConfig;
    /**
     * Ordered queue of popups waiting to show; while pushing is true, index 0 is the item
     * currently on screen.
     */
    public ArrayList<AppPushShowBean> pendingShows = new ArrayList<>();
    /**
     * Set by showNextPush and cleared when the queue or the top screen runs out, or when the user
     * closes or taps a popup; queue methods start a new chain only while it is false.
     */
    public boolean pushing;
    /**
     * Bound to the main looper, so the delayed first-buy push and the 200 ms follow-up after a
     * timeout both run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * References only the most recently scheduled first-buy runnable; it is reset to null only
     * when that runnable runs and queues its push.
     */
    public DelayedPush delayTask;

    /**
     * Checks for null once without the lock and again inside it, so concurrent first callers
     * create a single instance.
     */
    public static AppPushManager getInstance() {
        if (instance == null) {
            synchronized (AppPushManager.class) {
                if (instance == null) {
                    instance = new AppPushManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false and leaves pushConfig untouched when the config has no push JSON; otherwise it
     * replaces pushConfig with the parsed bean and returns true.
     */
    public final boolean loadConfig(Context activity) {
        String appPush = AppHelper.getTeApplication(activity).getConfigData().getAppPush();
        if (!TextUtils.isEmpty(appPush)) {
            JsonParser parser = new JsonParser();
            pushConfig = parser.fromJson(appPush, AppPushConfigBean.class);
            return true;
        } else {
            return false;
        }
    }

    public void checkPushes(final Context activity) {
        // Clearing first drops anything left from an earlier run and lets the first item queued
        // below start a fresh chain.
        pendingShows.clear();
        pushing = false;
        // Loads the config lazily; with no push config, nothing is queued at all.
        if (null == pushConfig) {
            if (!loadConfig(activity)) {
                return;
            }

        }

        UserStaticsEntity.UserStaticsInfo staticsDtata;

        TeApplication application = AppHelper.getTeApplication(activity);
        // Logged-in users get call, buy, coupon, return-coin and article pushes, each behind its
        // own gate; logged-out users only get the register push. The call and buy pushes also need
        // cached user statistics showing no call order or no purchase yet.
        if (AppHelper.isLoggedIn(activity)) {

            staticsDtata = application.getUserStatics();
            if (staticsDtata != null) {
                if (!staticsDtata.isOrdered()) {//是否已经是通话订单用户
                    queueFirstCallPush(activity);
                }
                if (!staticsDtata.isPurchased()) {//是否已经是购买用户
                    queueFirstBuyPush(activity);
                }
            }
            // These two only start requests here; their pushes are queued later from the response
            // callbacks, so they can land after items queued synchronously above.
            tryPushCoupons(activity);
            tryPushReturnCoin(activity);
            queueRecommendArticle(activity);
        } else {
            queueRegisterPush(activity);
        }
    }

    /**
     * Unlike the call and buy gates, this one writes no timestamp. It starts the coupon request
     * when coupons are enabled in the config and the date check on the stored time passes, and
     * returns whether it did.
     */
    public boolean tryPushCoupons(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_coupons_push");
        if (pushConfig.getCoupons().isPush() && DateUtil.judgeIsTodayBefore(lastShowTime)) {
            fetchOrderCoupon(activity);
            return true;
        }
        return false;
    }

    /**
     * When the push is enabled and the date check passes, stores the current time at once, so the
     * timestamp marks when the push was queued, not when it was shown or clicked.
     */
    public final boolean tryPushFirstCall(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_frist_call_push");
        if (pushConfig.getCallDiscount().isPush() && DateUtil.judgeIsTodayBefore(lastShowTime)) {
            PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_show_frist_call_push", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Same gate as tryPushFirstCall, using its own preference key and the order-discount config.
     */
    public final boolean tryPushFirstBuy(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_frist_buy_push");
        if (pushConfig.getOrderDiscount().isPush() && DateUtil.judgeIsTodayBefore(lastShowTime)) {
            PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_show_frist_buy_push", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Has no config switch: only the date check decides, and any timestamp is left to
     * fetchReturnCoin.
     */
    public boolean tryPushReturnCoin(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_return_coin_push");
        if (DateUtil.judgeIsTodayBefore(lastShowTime)) {
            fetchReturnCoin(activity);
            return true;
        }

        return false;

    }

    /**
     * Same gate as tryPushFirstCall, using the register config and its own key.
     */
    public final boolean tryPushRegister(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_register_push");
        if (pushConfig.getRegister().isPush() && DateUtil.judgeIsTodayBefore(lastShowTime)) {
            PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_show_register_push",
                    System.currentTimeMillis());
            return true;
        }
        return false;

    }

    /**
     * Gated on the date check alone; the time is recorded before the article request is made, so a
     * failed request still counts for this gate.
     */
    public final boolean tryPushRecommendArticle(Context activity) {
        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_recommend_artical_push");
        if (DateUtil.judgeIsTodayBefore(lastShowTime)) {
            PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_show_recommend_artical_push",
                    System.currentTimeMillis());
            return true;
        }
        return false;

    }

    /**
     * Apart from the lazy config load, this has no side effects; the timestamp is written by
     * queueShakePush. Calling this first also makes sure pushConfig is loaded for that method.
     */
    public boolean shouldPushShake(Context activity) {

        if (null == pushConfig) {
            if (!loadConfig(activity)) {
                return false;
            }
        }

        long lastShowTime = PreferenceHelper.readLong(activity, "sp_app_config_gd", "app_push_show_shake_push");
        return pushConfig.getShake().isPush() && DateUtil.judgeIsTodayBefore(lastShowTime);
    }


    /**
     * Removes only the runnable that delayTask currently references; the field itself keeps its
     * value.
     */
    public void cancelDelayTask() {
        if (null != delayTask) {
            handler.removeCallbacks(delayTask);
        }
    }

    /**
     * Picks the Chinese or English title and text by app language and appends the item. It starts
     * display only when no chain is running; otherwise the running chain reaches the item after
     * earlier items time out.
     */
    public final void queueFirstCallPush(Context activity) {
        if (tryPushFirstCall(activity)) {
            AppPushBean callDiscount = pushConfig.getCallDiscount();

            String title = "";
            String text = "";

            if (AppHelper.isChineseLanguage(activity)) {
                title = callDiscount.getTitle();
                text = callDiscount.getText();
            } else {
                title = callDiscount.getTitleEn();
                text = callDiscount.getTextEn();
            }

            pendingShows.add(new AppPushShowBean(AppPushType.FristCall, title, text));
            if (!pushing) {
                showNextPush(activity);
            }
        }

    }

    /**
     * Schedules a DelayedPush instead of queueing now. 5 * 60 * 1000 = 300000 ms, so it fires five
     * minutes later on the main looper and re-checks login and purchase state at that point.
     */
    public final void queueFirstBuyPush(Context activity) {
        if (tryPushFirstBuy(activity)) {
            AppPushBean pbean = pushConfig.getOrderDiscount();

            String title = "";
            String text = "";

            if (AppHelper.isChineseLanguage(activity)) {
                title = pbean.getTitle();
                text = pbean.getText();
            } else {
                title = pbean.getTitleEn();
                text = pbean.getTextEn();
            }

            delayTask = new DelayedPush(activity, new AppPushShowBean(AppPushType.FrisBuy, title, text));

            handler.postDelayed(delayTask, 5 * 60 * 1000);
        }
    }

    /**
     * Register push for logged-out users, queued immediately like the first-call push.
     */
    public final void queueRegisterPush(Context activity) {

        if (tryPushRegister(activity)) {
            AppPushBean pbean = pushConfig.getRegister();

            String title = "";
            String text = "";

            if (AppHelper.isChineseLanguage(activity)) {
                title = pbean.getTitle();
                text = pbean.getText();
            } else {
                title = pbean.getTitleEn();
                text = pbean.getTextEn();
            }

            pendingShows.add(new AppPushShowBean(AppPushType.Register, title, text));
            if (!pushing) {
                showNextPush(activity);
            }
        }

    }

    /**
     * The gate records the time before the request. The callback uses only the first returned
     * article, takes both title and text from its title, and attaches the ArticleBean so a click
     * can open it. A null or empty list, or a failure, queues nothing.
     */
    public final void queueRecommendArticle(Context activity) {

        if (tryPushRecommendArticle(activity)) {
            AppHelper.fetchPushArticles(activity, new AppHelper.ArticlesListener() {
                @Override
                public void onSuccess(List<ArticleBean> list) {

                    if (null != list && !list.isEmpty()) {
                        ArticleBean bean = list.get(0);

                        String title = "";
                        String text = "";

                        if (AppHelper.isChineseLanguage(activity)) {
                            title = bean.getTitle();
                            text = bean.getTitle();
                        } else {
                            title = bean.getEnTitle();
                            text = bean.getEnTitle();
                        }

                        pendingShows.add(new AppPushShowBean(AppPushType.RecommendArtical, title, text, bean));
                        if (!pushing) {
                            showNextPush(activity);
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Has no gate of its own and reads pushConfig directly; it is reached from fetchReturnCoin
     * after a positive balance.
     */
    public final void queueReturnCoinPush(Context activity) {
        AppPushBean pbean = pushConfig.getPurchaseCoin();

        String title = "";
        String text = "";

        if (AppHelper.isChineseLanguage(activity)) {
            title = pbean.getTitle();
            text = pbean.getText();
        } else {
            title = pbean.getTitleEn();
            text = pbean.getTextEn();
        }
        pendingShows.add(new AppPushShowBean(AppPushType.ReturnCoin, title, text));
        if (!pushing) {
            showNextPush(activity);
        }
    }

    /**
     * Records the shake timestamp here rather than in a gate, then queues immediately; pushConfig
     * must already be loaded, for example by shouldPushShake.
     */
    public void queueShakePush(Context activity) {
        AppPushBean pbean = pushConfig.getShake();

        String title = "";
        String text = "";

        if (AppHelper.isChineseLanguage(activity)) {
            title = pbean.getTitle();
            text = pbean.getText();
        } else {
            title = pbean.getTitleEn();
            text = pbean.getTextEn();
        }
        PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_show_shake_push", System.currentTimeMillis());
        pendingShows.add(new AppPushShowBean(AppPushType.Shake, title, text));
        if (!pushing) {
            showNextPush(activity);
        }
    }

    /**
     * No gate or timestamp here; it reads pushConfig directly.
     */
    public final void queueCouponPush(Context activity) {
        AppPushBean pbean = pushConfig.getCoupons();

        String title = "";
        String text = "";

        if (AppHelper.isChineseLanguage(activity)) {
            title = pbean.getTitle();
            text = pbean.getText();
        } else {
            title = pbean.getTitleEn();
            text = pbean.getTextEn();
        }
        pendingShows.add(new AppPushShowBean(AppPushType.Coupons, title, text));
        if (!pushing) {
            showNextPush(activity);
        }
    }

    /**
     * Marks the chain as running before looking for a screen, so queue calls made meanwhile do not
     * start a second chain. With no usable screen or an empty queue, it ends the chain but leaves
     * any items queued for the next start.
     */
    public void showNextPush(final Context activity) {

        pushing = true;

        final BaseActivity bactivity = getTopBaseActivity();

        if (null != bactivity && pendingShows.size() > 0) {

            TLog.e("startAppPush" + bactivity.getClass().getName());

            // The head item is only peeked, not removed; onTimeOut later removes this same bean.
            final AppPushShowBean showBean = pendingShows.get(0);

            AppPushManager.PushClickListener pItemClick = new AppPushManager.PushClickListener(activity, showBean);

            switch (showBean.getAppPushType()) {
                case Register: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，注册");
                }
                break;
                case FristCall: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，首呼");
                }
                break;
                case FrisBuy: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，首购");
                }
                break;
                case Shake: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，摇一摇");
                }
                break;
                case Coupons: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，打折券");
                }
                break;
                case RecommendArtical: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，推荐文章:" + showBean.getTitle());
                }
                break;
                case ReturnCoin: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，返还巴币");
                }
                break;
                case Favorite: {
                    EventTracker.trackEvent(activity, "A_app_push_show", "显示app内推送，收藏的译员");
                }
                break;
                default:
                    break;
            }


            // 5 is passed through as timeoutSec for the popup window.
            showPushPopup(bactivity, showBean.getTitle(), showBean.getContent(), 5, pItemClick);
        } else {
            pushing = false;
        }
    }

    /**
     * Returns null when IMActivity is on top, which makes showNextPush end the chain. Any other
     * top activity is cast to BaseActivity, so every screen that can be on top must extend it.
     */
    public final BaseActivity getTopBaseActivity() {
        Activity topActivity = AppManager.getInstance().getTopActivity();

        // no popup while the IM screen is on top
        if (!topActivity.getClass().getName().equals(IMActivity.class.getCanonicalName())) {
            return (BaseActivity) topActivity;
        } else {
            return null;
        }
    }

    /**
     * Listener bound to one queued bean; all three callbacks act on the manager's shared queue and
     * flag.
     */
    public class PushClickListener extends AppPushListener {
        public AppPushShowBean bean;
        public Context context;

        public PushClickListener(Context context, AppPushShowBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void onClickClose() {
            // Closing drops every queued push, not just this one, and ends the chain.
            pendingShows.clear();
            pushing = false;
        }

        @Override
        public void onClickContent() {

            // Logs a click event and opens the screen for the bean's kind; afterwards, as with
            // close, it clears the whole queue and ends the chain.
            switch (bean.getAppPushType()) {
                case Register: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，注册");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
                case FristCall: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，首呼");
                    Intent callGuideIntent = new Intent(context, CallGuideActivity.class);
                    context.startActivity(callGuideIntent);
                }
                break;
                case FrisBuy: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，首购");
                    Intent intent = new Intent(context, PackageWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Chooses the Chinese or English first-buy ad JSON by whether the app language
                    // contains zh, and passes its goods id as the id parameter of the package mall
                    // page.
                    boolean isZhLanguage = AppHelper.getTeApplication(context).getAppLanguage().contains("zh");   //是否是中文
                    FristBuyADBean firstBuyADBean = new JsonParser().fromJson(isZhLanguage ? AppHelper.getTeApplication(context).getConfigData().getFirstBuyAD() : AppHelper.getTeApplication(context).getConfigData().getEnFirstBuyAD(), FristBuyADBean.class);
                    String goodsId = firstBuyADBean.getData().getGoodsId();
                    HashMap<String,String> params = new HashMap();
                    params.put("id",goodsId);
                    bundle.putString("web_url", AppHelper.buildRequestUrl(context, "static/iTakeeasyH5/packageMall.html#/goodsInfo", params, true));
                    intent.putExtra(BaseActivity.BUNDLE, bundle);
                    context.startActivity(intent);
                }
                break;
                case Shake: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，摇一摇");
                    Intent turntablet = new Intent(context, TurntabletaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", AppHelper.buildRequestUrl(context, "static/iTakeeasyH5/packageMall.html#/turntableActivity", null, true));
                    turntablet.putExtra(BaseActivity.BUNDLE, bundle);
                    context.startActivity(turntablet);
                }
                break;
                case Coupons: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，打折券");
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    String webUrl = AppHelper.buildRequestUrl(context, ApiUrls.ORDER_COUPON_PATH, null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", webUrl);
                    intent.putExtra(BaseActivity.BUNDLE, bundle);
                    context.startActivity(intent);

                    UserStaticsEntity.UserStaticsInfo statics = AppHelper.getTeApplication(context).getUserStatics();
                    // Once the coupon page is opened, stores the current coupon count under the
                    // red-point key and turns that red point off. This happens only when
                    // statistics are cached and the red point is currently on.
                    if(statics != null && RedPointLogic.getInstance().getValueByKey("usercenter_ordercoupon_red_point")){
                        PreferenceHelper.write(context,"red_point_config","usercenter_ordercoupon_red_point",  statics.getCouponCount());
                        RedPointLogic.getInstance().changeRedPointData("usercenter_ordercoupon_red_point",false);
                    }

                }
                break;
                case Favorite: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，收藏的译员");
                    // For this kind, the bean's data must be a TranslatorInfoBean; the outcome of
                    // the voice package check goes to VoiceCallResultHandler.
                    TranslatorInfoBean tb = (TranslatorInfoBean) bean.getData();
                    AppHelper.checkCallPackage(context, OrderType.Voice, new VoiceCallResultHandler(this, tb));
                }
                break;
                case RecommendArtical: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，推荐文章:" + bean.getTitle());
                    Intent web = new Intent(context, ArticleWebViewActivity.class);
                    ArticleBean sp = (ArticleBean) bean.getData();
                    // web_url and article_url are both built from the article URL and differ only
                    // in the last buildRequestUrl flag.
                    String urlShare = AppHelper.buildRequestUrl(context, sp.getArticleURL(), null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", urlShare);
                    bundle.putString("article_title", sp.getTitle());
                    bundle.putString("article_url", AppHelper.buildRequestUrl(context, sp.getArticleURL(), null, false));
                    bundle.putString("article_text", sp.getTitle());
                    // Uses the first article image when there is one.
                    if (sp.getImageList() != null && !sp.getImageList().isEmpty()) {
                        bundle.putString("article_image", AppHelper.buildRequestUrl(context, sp.getImageList().get(0), null, false));
                    }
                    web.putExtra(BaseActivity.BUNDLE, bundle);
                    context.startActivity(web);
                }
                break;

                case ReturnCoin: {
                    EventTracker.trackEvent(context, "A_app_push_click", "点击app内推送，返还巴币");
                    Intent web = new Intent(context, PackageActivity.class);
                    context.startActivity(web);
                }
                break;

                default:
                    break;
            }
            pendingShows.clear();
            pushing = false;
        }

        @Override
        public void onTimeOut() {
            // Removes only this bean, then shows the next one 200 ms later; if the queue is then
            // empty, showNextPush clears pushing.
            pendingShows.remove(bean);

            handler.postDelayed(new Runnable() {
                public void run() {
                    showNextPush(context);
                }
            }, 200);
        }
    }



    /**
     * A positive balance queues the return-coin push, which writes no timestamp. Otherwise the
     * current time is stored, so the next tryPushReturnCoin compares against this moment. A failed
     * request writes nothing.
     */
    public final void fetchReturnCoin(final Context activity) {
        AppHelper.fetchUserStatics(activity, new AppHelper.UserStaticsListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo data) {
                TLog.e("startAppPush fetchReturnCoin" + data.getIolBalance());

                if (data.getIolBalance() > 0) {
                    queueReturnCoinPush(activity);
                } else {
                    PreferenceHelper.write(activity, "sp_app_config_gd", "app_push_return_coin_push",
                            System.currentTimeMillis());
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Requests order coupons on the network scheduler and delivers the result on the main thread
     * to OrderCouponObserver, which receives this manager and the context.
     */
    public final void fetchOrderCoupon(final Context activity) {
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getOrderCoupon(RetrofitUtlis.getDefaultParam(activity))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new OrderCouponObserver(this,activity));
    }

    /**
     * The first line always shows the app name; the second shows the title or is hidden when the
     * title is empty. itemclick is wrapped for single taps, flings and the timeout, and the view
     * is handed to activity.addPopupWindow with timeoutSec.
     */
    public void showPushPopup(final BaseActivity activity, String title, String text, int timeoutSec, final AppPushListener itemclick) {
        View hintView = LayoutInflater.from(activity).inflate(R.layout.notifycation_app_common_text_2, null);
        TextView app_push_tv_content_1 = (TextView) hintView.findViewById(R.id.app_push_tv_content_1);
        TextView app_push_tv_content_2 = (TextView) hintView.findViewById(R.id.app_push_tv_content_2);
        DoubliClickLinearLayout notifycation_ll = (DoubliClickLinearLayout) hintView.findViewById(R.id.notifycation_ll);
        app_push_tv_content_1.setText(com.brarilin.iolht.R.string.app_name);
        if (TextUtils.isEmpty(title)) {
            app_push_tv_content_2.setVisibility(View.GONE);
        } else {
            app_push_tv_content_2.setText(title);
        }
        notifycation_ll.setSingleOnclickListener(new PopupClickListener(this,activity,itemclick));
        notifycation_ll.setOnFlingListener(new PopupFlingListener(this,activity,itemclick));
        activity.addPopupWindow(hintView, timeoutSec, new PopupTimeoutListener(this,itemclick));
    }

    /**
     * Runnable behind the five-minute first-buy delay, carrying the bean built when it was
     * scheduled.
     */
    private class DelayedPush implements Runnable {
        public Context context;
        public AppPushShowBean bean;

        public DelayedPush(Context context, AppPushShowBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void run() {
            UserStaticsEntity.UserStaticsInfo data = AppHelper.getTeApplication(context).getUserStatics();

            // Queues only if the user is still logged in, statistics are cached and there is still
            // no purchase; otherwise the push is dropped and delayTask keeps pointing at this
            // runnable.
            if (AppHelper.isLoggedIn(context) && data != null && !data.isPurchased()) {
                pendingShows.add(bean);
                if (!pushing) {
                    showNextPush(context);
                }
                delayTask = null;
            }
        }
    }

}
