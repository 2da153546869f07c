/*
 * Logs a new buyer in, taps the Mine tab's shop button and catches the CommonWebViewActivity pay
 * page the app starts. It then pays that page's order through the pay bridge, with PayTask
 * answering paid, and waits until the server lists one phone package for the buyer. Presenters use
 * the static BasePresenter.mContext, which may be the application of an earlier test in the same
 * sandbox. For that reason the test copies its own config and user into that application for the
 * run and restores them in a finally block.
 */
package com.brarilin.tourism.business.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.test.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/** A21: the Mine tab's package shop button orders the first travel package and opens its pay page (C2 goes on from there). */
@RunWith(RobolectricTestRunner.class)
public class BuyFromMineTest {

    @After
    public void cancelPayments() {
        // shopAndPay sets a paid answer and does not undo it, so this resets it after every test,
        // including a failing one.
        PayTask.answerPaid(false);
    }

    @Test
    public void theShopButtonOrdersATravelPackageWhichIsThenPaid() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // An empty ConfigDataBean gives the app a non-null config; the server's config is not
        // loaded in this test.
        app.setConfigData(new ConfigDataBean());
        // Drops any activities an earlier test left in AppManager's stack.
        AppManager.getInstance().getStack().clear();
        Buyer buyer = Buyer.logIn(app);
        // the presenters' context (BasePresenter.mContext) is the application of the first test in this
        // sandbox: on a device there is one, so it gets this test's config and user, and starts the pay page
        TeApplication presenters = (TeApplication) BasePresenter.mContext;
        // The presenter application's own config and user are saved first so the finally block can
        // put them back even if shopping fails.
        ConfigDataBean config = presenters.getConfigData();
        UserBean user = presenters.getUserBean();
        presenters.setConfigData(app.getConfigData());
        presenters.setUser(app.getUserBean());
        try {
            shopAndPay(app, presenters, buyer);
        } finally {
            presenters.setConfigData(config);
            presenters.setUser(user);
        }
    }

    /** Where Robolectric records the screens an application starts: the instrumentation of its own test. */
    private static Instrumentation instrumentation(TeApplication app) {
        // Both the main-thread field and its getInstrumentation method are reached by reflection
        // on the base context.
        Object thread = ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
        return ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
    }

    private void shopAndPay(TeApplication app, TeApplication presenters, Buyer buyer) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.mRbmine.performClick();
        // The Mine fragment's view appears after the tab click is processed, so the looper runs
        // until it exists.
        Buyer.runUntil(() -> main.mUserCenterFragment.getView() != null);

        main.mUserCenterFragment.getView().findViewById(R.id.main_usercenter_shopping).performClick();
        Intent[] started = new Intent[1];
        Buyer.runUntil(() -> {
            // The pay page may be started through either application, so each round drains both
            // recorded queues. It keeps the last CommonWebViewActivity intent it sees and discards
            // the others.
            for (Instrumentation starter : new Instrumentation[]{instrumentation(app), instrumentation(presenters)}) {
                for (Intent next; (next = ReflectionHelpers.callInstanceMethod(shadowOf(starter), "getNextStartedActivity")) != null; ) {
                    if (CommonWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                        started[0] = next;
                    }
                }
            }
            return started[0] != null;
        });
        Intent payPage = started[0];
        String url = payPage.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        // Passing the url as the message shows it when the check fails.
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.PACKAGE_PAY_URL) && url.contains("id=T30"));

        // Keeps the value after "?orderId=" or "&orderId=" up to the next "&". For example,
        // ".../pay?id=T30&orderId=77&x=1" gives "77"; a url with no orderId comes back unchanged.
        String orderId = url.replaceAll(".*[?&]orderId=([^&]+).*", "$1");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, payPage).setup().get();
        PayTask.answerPaid(true);
        // The JSON is what the pay page hands to the bridge: Alipay, no coupon, and the order id
        // taken from the url.
        page.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + orderId + "\"}");
        // runUntil returns quietly after about ten seconds, so the assertEquals below is what
        // fails the test if the package never appears.
        Buyer.runUntil(() -> buyer.packages("v6/phonePackage/listPhonePackage") == 1);

        assertEquals(1, buyer.packages("v6/phonePackage/listPhonePackage"));
    }
}
