/*
 * Tests the right title button of the package web page. With a user logged in, the button starts
 * the common web screen on the shop URL. With no user, it starts login, and once a user exists and
 * the page resumes, the package page is started again. Setup clears the user, so each test starts
 * logged out.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.google.gson.JsonObject;
import com.test.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/** C3: the package page's title link to the package shop, where activation codes are entered. */
@RunWith(RobolectricTestRunner.class)
public class PackageWebViewActivityTest {
    private TeApplication app;

    @Before
    public void start() {
        BackendServer.start();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        // Clearing the user makes logged-out the starting state, so the first test must log in
        // explicitly.
        app.setUser(null);
    }

    private ActivityController<PackageWebViewActivity> open() {
        Bundle bundle = new Bundle();
        // The page opens on the package web URL with the query packageType=Travel.
        bundle.putString("web_url", ApiUrls.baseUrl + ApiUrls.PACKAGE_WEB_URL + "?packageType=Travel");
        return Robolectric.buildActivity(PackageWebViewActivity.class,
                new Intent(app, PackageWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup();
    }

    /**
     * Reads back the web_url carried inside the BUNDLE extra, the same key open() writes.
     */
    private static String url(Intent intent) {
        return intent.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
    }

    @Test
    public void theShopOpensAndRefusesAnUnknownActivationCode() throws Exception {
        Buyer buyer = Buyer.logIn(app);
        PackageWebViewActivity page = open().get();

        page.mCommonWebTitleTvRight.performClick();

        // getNextStartedActivity removes the queued intent as it returns it, so each started
        // intent can be read only once.
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(url(shop), url(shop).startsWith(ApiUrls.baseUrl + ApiUrls.PACKAGE_MALL_URL));
        // the shop page's exchange request: no code is known, so none gives a package
        JsonObject answer = buyer.call("v6/activationCode/exchange", "code", "FREE-2024");
        // A result of 0 is the refusal, and the buyer's phone package count staying 0 confirms
        // that nothing was granted.
        assertEquals(0, answer.get("result").getAsInt());
        assertEquals(0, buyer.packages("v6/phonePackage/listPhonePackage"));
    }

    @Test
    public void aLoggedOutUserLogsInFirstAndThePackagePageReopens() throws Exception {
        ActivityController<PackageWebViewActivity> controller = open();
        PackageWebViewActivity page = controller.get();

        page.mCommonWebTitleTvRight.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Buyer.logIn(app); // the login screen did its work
        // Pausing and then resuming is what makes the page react to the new login. The intent
        // started after that is expected to be the package page on PACKAGE_URL.
        controller.pause().resume();
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(PackageWebViewActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(url(again), url(again).startsWith(ApiUrls.baseUrl + ApiUrls.PACKAGE_URL));
    }
}
