package com.brarilin.tourism.business.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.test.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** A21: the Mine tab's package shop button orders the first travel package and opens its pay page (C2 goes on from there). */
@RunWith(RobolectricTestRunner.class)
public class BuyFromMineTest {

    @After
    public void cancelPayments() {
        PayTask.answerPaid(false);
    }

    @Test
    public void theShopButtonOrdersATravelPackageWhichIsThenPaid() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        app.setConfigData(new ConfigDataBean());
        AppManager.getInstance().getStack().clear();
        Buyer buyer = Buyer.logIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.mRbmine.performClick();
        Buyer.runUntil(() -> main.mUserCenterFragment.getView() != null);

        main.mUserCenterFragment.getView().findViewById(R.id.main_usercenter_shopping).performClick();
        Buyer.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && CommonWebViewActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Intent payPage = shadowOf(app).getNextStartedActivity();
        String url = payPage.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.PACKAGE_PAY_URL) && url.contains("id=T30"));

        String orderId = url.replaceAll(".*[?&]orderId=([^&]+).*", "$1");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, payPage).setup().get();
        PayTask.answerPaid(true);
        page.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + orderId + "\"}");
        Buyer.runUntil(() -> buyer.packages("v6/phonePackage/listPhonePackage") == 1);

        assertEquals(1, buyer.packages("v6/phonePackage/listPhonePackage"));
    }
}
