package com.brarilin.tourism.business.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.OldIdentifyResultBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.http.TeServiceApi;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.test.AppHelper;
import com.test.StartupConfigManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * What the Mine tab tests share: the stand-in server, an account registered through the app's own
 * register call (a new phone number per test), the log-in through the login screen, and the Mine
 * tab of the main screen.
 */
public abstract class MineTestBase {

    protected TeApplication app;
    protected String phone;
    protected String password = "secret12";

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        AppManager.getInstance().getStack().clear();
        StartupConfigManager.getInstance().init(app); // what the splash loads
        // Red points are set up here, as the splash would.
        RedPointLogic.getInstance().initRedPoint(app);
        // the bundled config first, then the server's (the bundled one has no share gifts)
        waitFor(() -> app.getConfigData() != null && app.getConfigData().getShareApp() != null);
    }

    /** A new account through the app's register call: a code to the phone, then the registration. */
    protected void register() throws Exception {
        register(false);
    }

    /** The account name is a new phone number, or a new email address (no phone bound then). */
    protected void register(boolean byEmail) throws Exception {
        // "139" plus 8 digits of the microsecond clock, zero-padded: 123456789012 µs % 100000000 =
        // 56789012 gives "13956789012", always 11 characters.
        phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        String key = "phone";
        if (byEmail) {
            phone = "u" + phone + "@mail.example";
            key = "email";
        }
        TeServiceApi api = RetrofitUtlis.getInstance().getTeServceRetrofit();
        Map<String, String> codeParams = new HashMap<>();
        codeParams.put(key, phone);
        codeParams.put("type", "Register");
        // The code is read from the server's reply rather than from an SMS or mail.
        OldIdentifyResultBean code = api.oldGetIdentify(codeParams, RetrofitUtlis.getDefaultParam(app)).execute().body();
        Map<String, String> params = new HashMap<>();
        params.put(key, phone);
        params.put("regType", byEmail ? "Email" : "Phone");
        // The password goes out as its MD5 hash, not as plain text.
        params.put("pwd", Utils.getMD5String(password));
        params.put("verifyCode", code.data.getIdentifyingCode());
        params.put("nickName", "Traveller");
        // The registration reply is not checked; a failed register shows up later at log-in.
        api.registerAccount(params, RetrofitUtlis.getDefaultParam(app)).execute();
    }

    /** Logs in as a user does: phone and password on the login screen, then "log in". */
    protected void logIn() {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Logs in on a login screen that the app started. */
    protected void logIn(LoginActivity login) {
        if (phone.contains("@")) {
            app.setRegion("Thailand"); // outside China, where email log-in is offered
            login.changeAccountType(); // the switch to an email address
        }
        login.mLoginCetAccount.setText(phone);
        login.mLoginCetPassword.setText(password);
        login.mLoginTvLogin.performClick();
        // waitFor returns quietly when time runs out, so the log-in is checked again here with the
        // last toast in the message.
        waitFor(() -> AppHelper.isLoggedIn(app));
        if (!AppHelper.isLoggedIn(app)) {
            throw new AssertionError("not logged in as " + phone + ": " + toast());
        }
        // Gives the screens that the log-in opens time to settle.
        idle(300);
    }

    /** Registers, logs in, and opens the Mine tab of the main screen. */
    protected UserCenterFragment loggedInMine() throws Exception {
        register();
        logIn();
        return openMine();
    }

    protected UserCenterFragment openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbmine.performClick();
        idle(300);
        return main.mUserCenterFragment;
    }

    /** Starts the screen that the app asked for last, as Android would. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents of other screens are taken off the queue and dropped on the way.
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        // Built with the app's own intent, so its extras reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run while the app's network calls answer (at most ten seconds). */
    protected static void waitFor(BooleanSupplier done) {
        // 200 rounds, each a 25 ms sleep for the network threads and 25 ms of looper time; it
        // never fails, so callers check the condition again.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle(25);
        }
    }

    protected static String toast() {
        // Null when no toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean toastIs(String text) {
        // False, not an exception, when no toast was shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
