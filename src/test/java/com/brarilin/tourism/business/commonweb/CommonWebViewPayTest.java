/*
 * Drives CommonWebViewActivity's startPay as the package page would, for the aliPay, wxPay and
 * payPal types, with a logged-in Buyer and a fresh order before each test. The SDK classes are
 * told through answerPaid whether the next payment succeeds. Where the SDK would start activities,
 * the test plays that part itself. The checks read the package count from the server with
 * buyer.packages and the URL the page last loaded.
 */
package com.brarilin.tourism.business.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.wxapi.WXPayEntryActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.test.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * C2: the package page's pay bridge (JS adf.startPay) with WeChat, Alipay and PayPal; the result
 * goes back to the page (its success URL with result=1|0) and to the server, where only a paid
 * order gives the package.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewPayTest {
    /**
     * Path of the package list that buyer.packages counts in.
     */
    private static final String TRAVEL = "v6/phonePackage/listPhonePackage";
    private Buyer buyer;
    private CommonWebViewActivity page;
    private String orderId;

    @Before
    public void openPayPage() throws Exception {
        BackendServer.start();
        buyer = Buyer.logIn((TeApplication) RuntimeEnvironment.getApplication());
        orderId = buyer.order("T30");
        Bundle bundle = new Bundle();
        // The order id goes into the pay URL and again into each startPay request, so both refer
        // to the same order.
        bundle.putString("web_url", ApiUrls.baseUrl + ApiUrls.PACKAGE_PAY_URL + "?id=T30&orderId=" + orderId);
        Intent intent = new Intent(buyer.app, CommonWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    @After
    public void cancelPayments() {
        // Resets all three SDK answers to unpaid; the cancel tests set nothing and rely on this.
        PayTask.answerPaid(false);
        WXAPIFactory.answerPaid(false);
        PaymentActivity.answerPaid(false);
    }

    private void pay(String type) {
        // Builds the JSON a page would pass, e.g.
        // {"type":"aliPay","couponId":"","orderId":"<id>"}, with an empty coupon.
        page.startPay("{\"type\":\"" + type + "\",\"couponId\":\"\",\"orderId\":\"" + orderId + "\"}");
    }

    private String pageUrl() {
        // The last URL the shadow WebView was asked to load, where the tests look for result=1
        // after paying.
        return shadowOf(page.mBasewebWv).getLastLoadedUrl();
    }

    @Test
    public void cancelledAlipayPaymentBuysNothing() throws Exception {
        pay("aliPay");
        // A cancel gives a toast and no package, so the toast's arrival is the wait condition.
        Buyer.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(page.getString(R.string.common_order_cancle), ShadowToast.getTextOfLatestToast());
        assertEquals(0, buyer.packages(TRAVEL));
    }

    @Test
    public void paidAlipayPaymentBuysThePackage() throws Exception {
        PayTask.answerPaid(true);
        pay("aliPay");
        Buyer.runUntil(() -> buyer.packages(TRAVEL) == 1);

        assertEquals(1, buyer.packages(TRAVEL));
        assertTrue(pageUrl(), pageUrl().contains("paySuccess") && pageUrl().contains("result=1"));
    }

    @Test
    public void paidWeChatPaymentIsReportedBackAndBuysThePackage() throws Exception {
        WXAPIFactory.answerPaid(true);
        pay("wxPay");
        // peek leaves the started intent in place for getNextStartedActivity below, which hands it
        // to WXPayEntryActivity, since Robolectric only records started activities.
        Buyer.runUntil(() -> shadowOf(buyer.app).peekNextStartedActivity() != null);
        // WeChat answers by starting the app's WXPayEntryActivity, which broadcasts the result
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(buyer.app).getNextStartedActivity()).setup();
        Buyer.runUntil(() -> buyer.packages(TRAVEL) == 1);

        assertEquals(1, buyer.packages(TRAVEL));
        assertEquals(page.getString(R.string.common_pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pageUrl(), pageUrl().contains("result=1"));
    }

    @Test
    public void cancelledWeChatPaymentTellsThePage() throws Exception {
        pay("wxPay");
        Buyer.runUntil(() -> shadowOf(buyer.app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(buyer.app).getNextStartedActivity()).setup();
        Buyer.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(page.getString(R.string.common_order_cancle), ShadowToast.getTextOfLatestToast());
        assertEquals(0, buyer.packages(TRAVEL));
    }

    @Test
    public void paidPayPalPaymentBuysThePackage() throws Exception {
        PaymentActivity.answerPaid(true);
        pay("payPal");
        // The payPal type makes the page start PaymentActivity for a result; the test builds it
        // from that intent and feeds its result code and intent back through receiveResult.
        Buyer.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity payPal = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        shadowOf(page).receiveResult(request, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        // The wait ends on any result= in the URL, and the asserts then demand the paid value.
        Buyer.runUntil(() -> pageUrl().contains("result="));

        assertEquals(1, buyer.packages(TRAVEL));
        assertTrue(pageUrl(), pageUrl().contains("result=1"));
    }
}
