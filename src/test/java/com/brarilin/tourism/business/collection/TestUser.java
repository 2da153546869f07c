package com.brarilin.tourism.business.collection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.account.register.inter.IdentifyListener;
import com.brarilin.tourism.business.account.register.inter.RegisterListener;
import com.brarilin.tourism.business.account.register.model.RegisterModel;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.framework.utlis.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.test.ApiUrls;
import com.test.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.brarilin.tourism.common.logic.RedPointLogic;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * For the tests of the collection, call-record, discovery, city, scenery and web screens: a new
 * account made through the app's register model and logged in on the app's login screen, and the
 * requests that a web page or a finished call would send to the stand-in server.
 */
public final class TestUser {

    /**
     * The counter is seeded from the clock modulo 10^8 and bumped on each login, so accounts
     * differ within a run and from run to run.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private TestUser() {
    }

    /** Starts the stand-in server, registers a new phone account and logs it in on LoginActivity. */
    public static TeApplication login() throws Exception {
        BackendServer.start();
        final TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        RedPointLogic.getInstance().initRedPoint(app); // as the splash does at each start
        // Worked example: a counter at 12345678 gives "13912345679". A counter at 99999999 wraps
        // to "13900000000", so a number always has 11 digits.
        final String phone = "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
        final String password = "secret12";
        final AtomicReference<String> code = new AtomicReference<>();
        final RegisterModel model = new RegisterModel();
        // On failure the code is set to "" so the wait below ends instead of timing out. The
        // register call is then sent with that empty code.
        model.getIdentify(app, phone, RegisterModel.TYPEPHONE, new IdentifyListener() {
            @Override
            public void onSuccess(String identifyCode) {
                code.set(identifyCode);
            }

            @Override
            public void onFail(int c, String msg) {
                code.set("");
            }
        });
        waitFor(() -> code.get() != null);
        final AtomicReference<UserBean> registered = new AtomicReference<>();
        // The register model is given the MD5 of the password, while the login screen below is
        // given it plain.
        model.register(app, phone, RegisterModel.TYPEPHONE, code.get(), Utils.getMD5String(password), "Tester",
                new RegisterListener() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        registered.set(userBean);
                    }

                    @Override
                    public void onFail(int c, String msg) {
                        // An empty UserBean on failure likewise ends the wait; the login that
                        // follows then decides the outcome.
                        registered.set(new UserBean());
                    }
                });
        waitFor(() -> registered.get() != null);

        // Logging in through the real screen lets the app store the session the way a user's login
        // does. The method returns only once AppHelper reports the user as logged in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mLoginCetAccount.setText(phone);
        login.mLoginCetPassword.setText(password);
        login.mLoginTvLogin.performClick();
        waitFor(() -> AppHelper.isLoggedIn(app));
        return app;
    }

    /** Runs the main looper and waits (up to 5 s) for the network replies until the condition holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds. Each round is a real 20 ms sleep, so network threads can deliver,
        // plus 30 ms of looper time, which runs what they posted to the main thread. That gives
        // about 2 s of real time and 3 s of looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // The condition is checked once more after the loop, so one that turns true in the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the main looper run a while, for replies that are expected to change nothing. */
    public static void settle() throws InterruptedException {
        // Fifteen rounds: about 300 ms of real time and 450 ms of looper time. No condition ends
        // it early.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    /** A form POST to the stand-in server as the logged-in user's device (what a page or a call sends). */
    public static JsonObject post(String path, String... fields) throws Exception {
        // The body starts from the app's default parameters, so the server sees the same device
        // and user fields as in the app's own requests.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(RuntimeEnvironment.getApplication());
        // Fields are taken as key/value pairs; an odd trailing key is dropped.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty one.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.baseUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        // The reply must be a JSON object, or parsing throws.
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** A call with a stand-in translator that the user placed and hung up: it leaves a call record. */
    public static String finishedCall(String translatorId) throws Exception {
        JsonObject placed = post("v6/call/callTranslator", "sourceLanguageId", "1", "targetLanguageId", "2",
                "translatorId", translatorId, "conversationMode", "0");
        String flowId = placed.getAsJsonObject("data").get("flowId").getAsString();
        // Hanging up the placed call is what turns it into a finished call with a record; its
        // flowId is returned for later requests.
        post("v6/call/hangupCall", "flowId", flowId);
        return flowId;
    }
}
