package com.brarilin.tourism.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.shake.view.ShakeActivity;
import com.brarilin.tourism.business.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    private final TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();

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
        assertTrue(web.getBundleExtra("bundle").getString("web_url").contains("static/news.html"));
    }

    /** While the app is closed a push starts it from the splash and is kept for it. */
    @Test
    public void whileTheAppIsClosedAPushStartsTheSplash() {
        AppManager.getInstance().getStack().clear();

        assertEquals(SplashActivity.class.getName(), open("{\"type\":\"openWebView\",\"url\":\"static/news.html\"}"));
        assertEquals("openWebView", TeApplication.pushInfo.getType());
        assertTrue(TeApplication.pushInfo.getUrl().contains("static/news.html"));
    }
}
