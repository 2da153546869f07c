package com.brarilin.tourism.business.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.test.AppInitializer;
import com.test.StartupConfigManager;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;

/** What the tests of the start, main and account screens share: the splash's start steps, waiting, accounts on the server. */
public final class Steps {

    /**
     * Seeded from the clock so runs against a server that keeps its accounts get new numbers, e.g.
     * 1700000012345 % 100000000 = 12345.
     */
    private static final AtomicLong NUMBERS = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private Steps() {
    }

    /** The server, then what SplashActivity does before its screens run: storage, config, red points. */
    public static void boot(TeApplication app) throws Exception {
        // The server must be up before the config request below is sent.
        BackendServer.start();
        AppInitializer.getInstance().initStorage(app);
        StartupConfigManager.getInstance().init(app);
        RedPointLogic.getInstance().initRedPoint(app);
        // the bundled config comes first; the server's answer replaces it and is then kept in the preferences
        if (!until(() -> app.getConfigData() != null && app.getSupportedLanguages() != null
                && !PreferenceHelper.readString(app, "service_config", "service_config_zh", "").isEmpty(), 10000)) {
            // Failing here keeps a slow or failed config load from showing up as an unrelated
            // assertion later.
            throw new AssertionError("the config did not load");
        }
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds or the time is up. */
    public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        // The limit is real time; each round also moves the looper's clock 50 ms forward, so
        // simulated time runs ahead of it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs posted and delayed work on the main looper; answers from network threads arrive
            // only through it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // Real sleep gives the network threads time to answer between rounds.
            Thread.sleep(20);
        }
        return false;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        // The last eight digits, zero-padded: counter 12346 gives "13900012346", always eleven
        // digits.
        return "139" + String.format("%08d", NUMBERS.incrementAndGet() % 100000000L);
    }

    public static String newEmail() {
        // The counter is shared with newPhone, so a phone and an email never get the same number.
        return "u" + NUMBERS.incrementAndGet() + "@example.com";
    }

    /** Registers an account on the server from the given device, as the register screen would. */
    public static JsonObject register(String udid, String phoneOrEmail, String password) throws Exception {
        // The same key names the form field and, capitalised, the regType.
        String key = phoneOrEmail.contains("@") ? "email" : "phone";
        // The server returns the verification code itself in data.identifyingCode, which the
        // register call sends back.
        JsonObject code = post("v6/account/identifyingCode/send/noImage", key, phoneOrEmail, "type", "Register", "udid", udid);
        return post("v6/old/account/register", key, phoneOrEmail, "regType", key.equals("email") ? "Email" : "Phone",
                "verifyCode", code.getAsJsonObject("data").get("identifyingCode").getAsString(),
                "pwd", Utils.getMD5String(password), "nickName", "tester", "udid", udid);
    }

    public static String udid(TeApplication app) {
        return DeviceInfo.getUniqueNumber(app);
    }

    public static JsonObject post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Keys and values come in pairs; an odd count throws at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(BackendServer.baseUrl() + path).post(form.build()).build();
        // Closing the response frees the connection; the body is read only once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
