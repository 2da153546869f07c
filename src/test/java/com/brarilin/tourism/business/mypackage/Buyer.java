package com.brarilin.tourism.business.mypackage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.test.ApiUrls;
import com.brarilin.framework.utlis.DeviceInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * A test's customer of the stand-in server: registers a new account from this device (as the
 * app's register screen would), so the app's requests (userId + udid) are this account's, and
 * reads the account's orders and packages back from the server.
 */
public final class Buyer {
    public final TeApplication app;
    public final UserBean user;
    /**
     * Added to the clock so two logins in the same microsecond get different phones.
     */
    private static int count;

    private Buyer(TeApplication app, UserBean user) {
        this.app = app;
        this.user = user;
    }

    /** A new account, logged in on this device. */
    public static Buyer logIn(TeApplication app) throws Exception {
        // E.g. nanoTime/1000 = 123456789012 with count 0 gives "13956789012".
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + count++) % 100000000L);
        String udid = DeviceInfo.getUniqueNumber(app);
        // Sent without a buyer: there is no userId yet.
        JsonObject code = request(null, "v6/account/identifyingCode/send/noImage", "phone", phone, "type", "Register");
        // Opened directly, not through request, because the token is read from the response
        // header.
        HttpURLConnection c = open("v6/old/account/register", "phone", phone, "pwd", "e10adc3949ba59abbe56e057f20f883e",
                "verifyCode", code.getAsJsonObject("data").get("identifyingCode").getAsString(), "udid", udid,
                "nickName", "buyer" + phone);
        JsonObject answer = read(c);
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        // The token goes to the preferences for later reads and to Retrofit's header map for
        // requests made now.
        String token = c.getHeaderField("xwbToken");
        PreferenceHelper.write(app, "sp_app_config_gd", "xwb_token", token);
        RetrofitUtlis.getInstance().mHeardsHashMap.put("xwbToken", token);
        app.setUser(user);
        app.setLoggedIn(true);
        return new Buyer(app, user);
    }

    /** An app request of this buyer, as the web pages make them (userId and udid). */
    public JsonObject call(String path, String... fields) throws Exception {
        return request(this, path, fields);
    }

    /** A new order for the goods; the order id. */
    public String order(String productId) throws Exception {
        return call("v6/order/createOrder", "productId", productId).get("data").getAsString();
    }

    /**
     * Buys the goods as a user does: the package page's pay bridge with Alipay, the billing
     * stand-in set to paid for this one payment.
     */
    public void buy(String productId, String listPath) throws Exception {
        String orderId = order(productId);
        // Counted first, so the wait below ends on the new package even if the buyer already has
        // some.
        int before = packages(listPath);
        Bundle bundle = new Bundle();
        // The same URL form as the shop's pay page: product id and order id.
        bundle.putString("web_url", ApiUrls.baseUrl + ApiUrls.PACKAGE_PAY_URL + "?id=" + productId + "&orderId=" + orderId);
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        PayTask.answerPaid(true);
        try {
            page.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + orderId + "\"}");
            runUntil(() -> packages(listPath) > before);
        } finally {
            // Paid only for this payment, reset even when the wait throws.
            PayTask.answerPaid(false);
        }
        page.finish();
    }

    /** How many packages of the list (e.g. v6/phonePackage/listPhonePackage) the server holds for this buyer. */
    public int packages(String listPath) throws Exception {
        return call(listPath, "startCount", "0").getAsJsonObject("data").getAsJsonArray("list").size();
    }

    private static JsonObject request(Buyer buyer, String path, String... fields) throws Exception {
        if (buyer != null) {
            // userId and udid are appended after the caller's fields, as the web pages send them.
            String[] all = new String[fields.length + 4];
            System.arraycopy(fields, 0, all, 0, fields.length);
            all[fields.length] = "userId";
            all[fields.length + 1] = buyer.user.getUserId();
            all[fields.length + 2] = "udid";
            all[fields.length + 3] = DeviceInfo.getUniqueNumber(buyer.app);
            fields = all;
        }
        return read(open(path, fields));
    }

    private static HttpURLConnection open(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Values are URL-encoded, keys are sent as given; the first pair has no leading "&".
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.baseUrl + path).openConnection();
        // With output enabled, HttpURLConnection sends a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        // "\\A" reads the whole body as one token; an empty body becomes "{}". An error status
        // makes getInputStream throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    /** Lets the main looper and the app's network threads run until done() holds (at most about ten seconds). */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        // 100 rounds of a 50 ms sleep and 100 ms on the looper's clock: 5 s of sleep, 10 s of
        // simulated time. Returns without failing when time runs out.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
