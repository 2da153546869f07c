/*
 * Feeds JPush notification-opened intents straight into JpushReceiver.onReceive and checks which
 * activity it starts, read from the application shadow. Three cases are covered: the app running,
 * the main screen taking discover and call pushes, and an empty activity stack. With an empty
 * stack the push is kept in the static TeApplication.pushInfo until MainActivity starts and
 * handles it. The tests share the application, the static pushInfo and the AppManager stack, so
 * each test sets up login and the stack itself.
 */
package com.brarilin.tourism.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.shake.view.ShakeActivity;
import com.brarilin.tourism.business.splash.SplashActivity;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    private final TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();

    /**
     * Sends one opened-notification intent whose extra holds the push JSON and returns the class
     * name of the started activity. If nothing was started, getNextStartedActivity gives null and
     * this throws a NullPointerException.
     */
    private String open(String extra) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new JpushReceiver().onReceive(app, intent);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** J33: with the app open a tapped push opens its screen, behind login where it needs an account. */
    @Test
    public void aTappedPushOpensItsScreen() throws Exception {
        Steps.boot(app);
        // With no user, a gotoShake push must go through the login screen. Once a user with an id
        // is set, the same push reaches ShakeActivity.
        app.setUser(null);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(LoginActivity.class.getName(), open("{\"type\":\"gotoShake\"}"));
        UserBean user = new UserBean();
        user.setUserId("100001");
        app.setUser(user);
        assertEquals(ShakeActivity.class.getName(), open("{\"type\":\"gotoShake\"}"));

        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"openWebView\",\"url\":\"static/news.html\"}");
        new JpushReceiver().onReceive(app, intent);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The push carries a relative URL, and the opened page's URL only has to contain it.
        assertTrue(web.getBundleExtra("bundle").getString("web_url").contains("static/news.html"));
    }

    /** J33: with the main screen open, a discover push shows the Found tab and a call push calls its translator (no package: the buy prompt). */
    @Test
    public void aDiscoverOrCallPushIsTakenByTheMainScreen() throws Exception {
        // EventBus holds its default bus in a static field, reached here by reflection. Once it is
        // null, the next getDefault call builds a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // a new process: no earlier test's main screen hears the push
        Steps.boot(app);
        TestUser.login();
        // The microphone permission is granted so the call push below is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to the assistant tab first makes the later Found-tab check show that the discover
        // push switched tabs.
        main.mRbassistant.performClick();

        assertEquals(MainActivity.class.getName(), open("{\"type\":\"gotoDiscover\"}"));
        assertTrue(main.mRgFound.isChecked());
        // The start brings the running main screen back rather than stacking a second one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);

        open("{\"type\":\"gotoCall\",\"srcLangId\":\"1\",\"tarLangId\":\"2\",\"translatorId\":\"T1001\"}");
        String tip = app.getString(R.string.call_no_package_tips_voice);
        // The logged-in test user has no package time, so the call push must end in a CommonDialog
        // showing the voice no-package tip. Steps.until polls for it for up to 5000 ms.
        assertTrue(Steps.until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && tip.equals(((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvContentBottom.getText().toString()), 5000));
        // pushInfo must be empty here: a push handled by the running main screen is not also kept
        // for a later start.
        assertNull(TeApplication.pushInfo);
    }

    /** While the app is closed a push starts it from the splash and is kept for it; the main screen then takes it. */
    @Test
    public void whileTheAppIsClosedAPushStartsTheSplash() throws Exception {
        // An empty AppManager stack makes the receiver treat the app as closed. It then starts
        // SplashActivity and keeps the push in pushInfo.
        AppManager.getInstance().getStack().clear();

        assertEquals(SplashActivity.class.getName(), open("{\"type\":\"openWebView\",\"url\":\"static/news.html\"}"));
        assertEquals("openWebView", TeApplication.pushInfo.getType());
        assertTrue(TeApplication.pushInfo.getUrl().contains("static/news.html"));
        // Starting MainActivity directly makes it pick up the kept push and open the web page.
        Robolectric.buildActivity(MainActivity.class).setup(); // after the splash
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBundleExtra("bundle").getString("web_url").contains("static/news.html"));
        // Emptied again so the second push also finds the app closed.
        AppManager.getInstance().getStack().clear();

        Steps.boot(app);
        // Second round: a gotoCall push with no user is kept the same way. The main screen then
        // sends it to login, and pushInfo is cleared afterwards.
        app.setUser(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(SplashActivity.class.getName(), open("{\"type\":\"gotoCall\",\"srcLangId\":\"1\",\"tarLangId\":\"2\",\"translatorId\":\"T1001\"}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(TeApplication.pushInfo);
    }
}
