package com.brarilin.tourism.business.im;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.LoginDataBean;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.main.model.MainFgModel;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.brarilin.tourism.common.manager.ImManager;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.test.AppContextHolder2;
import com.test.AppHelper;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.test.CallType;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.BackendServer;
import standin.xmpp.XmppServer;

/** What the IM tests share: the servers, a logged-in user, a paid package, an order screen. */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    /** Order screens that logOut takes out of their window, so that no late frame of theirs runs in the next test. */
    public static final List<IMActivity> ORDERS = new ArrayList<>();

    public static TeApplication app() {
        return (TeApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds, at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** A new user signs in through the app's third-party log-in, which also logs IM in. */
    public static UserBean logIn(String name) throws Exception {
        BackendServer.start();
        XmppServer.start();
        final TeApplication app = app();
        RedPointLogic.getInstance().initRedPoint(app); // as the splash does at each start
        // a new process: no client bound to an earlier test's application
        RetrofitUtlis.sRetrofitUtlis = null;
        RetrofitUtlis.getInstance().initRetrofit(app);
        final UserBean[] user = new UserBean[1];
        AccountLogic.newLogin(app, new LoginDataBean(0, "wechat", name, "", "", name, name, "", ""), "",
                new AccountLogic.LoginListener() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        app.setUser(userBean);
                        user[0] = userBean;
                    }

                    @Override
                    public void onFail(int errorCode, String msg, String contentStr) {
                    }

                    @Override
                    public void onIdentifyLogin(NewIdentifyBean identifyBean) {
                    }

                    @Override
                    public void onBindPhone(UserBean userBean) {
                    }
                });
        waitFor(() -> user[0] != null && AppContextHolder2.getInstance().isImConnected()
                && user[0].getUserId().equals(AppContextHolder2.getInstance().userId));
        return user[0];
    }

    /** The newest message of the type (10 text, 11 picture, 12 voice sent; 1-9 received) on the screen, or null. */
    public static IMMessage newest(IMActivity im, int type) {
        for (int i = im.getIMMessages().size() - 1; i >= 0; i--) {
            if (im.getIMMessages().get(i).getMessageType() == type) {
                return im.getIMMessages().get(i);
            }
        }
        return null;
    }

    /**
     * Ends the IM session of the test's user; the order screens it left hear no later test's events
     * and leave their windows, so that no late redraw of theirs runs while the next test starts.
     */
    public static void logOut() throws Exception {
        for (IMActivity order : ORDERS) {
            if (EventBus.getDefault().isRegistered(order)) {
                EventBus.getDefault().unregister(order);
            }
            if (order.getWindow().getDecorView().isAttachedToWindow()) {
                order.getWindowManager().removeViewImmediate(order.getWindow().getDecorView());
            }
        }
        ORDERS.clear();
        ImManager.getIntance().imLoginOut();
        waitFor(() -> !AppContextHolder2.getInstance().isImConnected());
    }

    /** Buys the 30-minute package: an order from the app, paid on the web page's Alipay bridge with the stand-in set to paid. */
    public static void buyPackage() throws Exception {
        final String[] orderId = new String[1];
        new MainFgModel().getGoodsOrderId(app(), "T30", new FlexObserver<GoodsOrderIdResultBean>() {
            @Override
            public boolean doInBackground(GoodsOrderIdResultBean bean) {
                return false;
            }

            @Override
            public void onNext(GoodsOrderIdResultBean bean) {
                orderId[0] = bean.getData();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        waitFor(() -> orderId[0] != null);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", com.test.ApiUrls.baseUrl + "static/iTakeeasyH5/packageMall.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(app(), CommonWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();
        PayTask.answerPaid(true);
        try {
            web.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + orderId[0] + "\"}");
            waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            for (int i = 0; i < 20; i++) { // the app reports the payment to the server
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } finally {
            PayTask.answerPaid(false);
        }
    }

    /** Opens an order screen, English to Chinese, as the Translator tab does. */
    public static IMActivity openOrder(OrderType orderType) throws Exception {
        return createOrder(orderType).start().postCreate(null).resume().visible().get();
    }

    /** An order screen just created: the order is placed, the screen not yet shown. */
    public static ActivityController<IMActivity> createOrder(OrderType orderType) throws Exception {
        return createOrder(orderType, null);
    }

    /** The same, for the translator chosen (as a recommendation or a push names one), or any if null. */
    public static ActivityController<IMActivity> createOrder(OrderType orderType, String translatorId) throws Exception {
        // the tab reads the user's statics (time and calls left) before it calls
        final boolean[] read = new boolean[1];
        AppHelper.fetchUserStatics(app(), new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo info) {
                read[0] = true;
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
        waitFor(() -> read[0]);
        // every sound the screen plays is there and lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "1");
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable("call_type", translatorId == null ? CallType.All_Translator_Match_P10F : CallType.SPECIFIES);
        bundle.putString("translator_id", translatorId);
        ActivityController<IMActivity> order = Robolectric.buildActivity(IMActivity.class,
                new Intent(app(), IMActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).create();
        ORDERS.add(order.get());
        return order;
    }
}
