/*
 * Opens PackageWebViewActivity on a pay URL with the telephone_goto_buy_package flag set, pays the
 * order through the payPal type, and checks that the page finishes and the server lists the bought
 * package. The test plays PaymentActivity's part: it builds the activity from the intent the page
 * started for a result, and hands its result back with receiveResult.
 */
package com.brarilin.tourism.business.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.test.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * C2 from a call: the shop page that a call opens (telephone_goto_buy_package) closes once the
 * payment is done, instead of showing the result page, so the call goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFromCallTest {

    @After
    public void cancelPayments() {
        PaymentActivity.answerPaid(false);
    }

    @Test
    public void aPayPalPaymentFromACallBuysThePackageAndClosesThePage() throws Exception {
        BackendServer.start();
        Buyer buyer = Buyer.logIn((TeApplication) RuntimeEnvironment.getApplication());
        String orderId = buyer.order("T30");
        Bundle bundle = new Bundle();
        bundle.putString("web_url", ApiUrls.baseUrl + ApiUrls.PACKAGE_PAY_URL + "?id=T30&orderId=" + orderId);
        // With this flag set, the title's right view is expected to be GONE and the page to close
        // after paying.
        bundle.putBoolean("telephone_goto_buy_package", true);
        Intent intent = new Intent(buyer.app, PackageWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        PackageWebViewActivity page = Robolectric.buildActivity(PackageWebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.mCommonWebTitleTvRight.getVisibility());

        PaymentActivity.answerPaid(true);
        page.startPay("{\"type\":\"payPal\",\"couponId\":\"\",\"orderId\":\"" + orderId + "\"}");
        // peek leaves the request in place for getNextStartedActivityForResult to take.
        Buyer.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity payPal = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        shadowOf(page).receiveResult(request, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        // The page finishing is the sign that the payment was handled; the server count is then
        // read once.
        Buyer.runUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(1, buyer.packages("v6/phonePackage/listPhonePackage"));
    }
}
