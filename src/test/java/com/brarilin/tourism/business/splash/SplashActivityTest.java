package com.brarilin.tourism.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.guide.GuideActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.splash.model.SplashModelIml;
import com.brarilin.tourism.common.bean.CallTranslatorBean;
import com.brarilin.tourism.common.manager.ImManager;
import com.google.gson.JsonObject;
import com.test.AppContextHolder2;
import com.test.AppInitializer;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.xmpp.XmppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private TeApplication app;

    @Before
    public void newProcess() {
        app = (TeApplication) RuntimeEnvironment.getApplication();
        AppManager.getInstance().getStack().clear(); // no screen open yet
    }

    /** The ad list of the last start is cached and its images downloaded. */
    private void anAdIsCached() throws Exception {
        Steps.boot(app);
        assertTrue(Steps.until(() -> {
            if (new SplashModelIml().getADData(app) == null) {
                return false;
            }
            File[] files = new File(AppInitializer.imageDir).listFiles();
            return files != null && files.length > 0;
        }, 10000));
        Thread.sleep(300); // the image file is being written
        PreferenceHelper.write(app, "sp_app_config_gd", "show_guide_act", false);
    }

    private String next(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** J2: a cached ad shows with its countdown; Skip goes on to the main screen. */
    @Test
    public void aCachedAdCountsDownAndCanBeSkipped() throws Exception {
        anAdIsCached();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.mSplashRlAd.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.mSplashTvSkip.getText().toString().matches("Skip [123]"));
        splash.mSplashTvSkip.performClick();

        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** J2: tapping the ad opens its page, whose Back goes on to the main screen; its call button goes to the main screen with its translator order. */
    @Test
    public void tappingTheAdOpensItsPageAndItsCallButtonTheMainScreen() throws Exception {
        anAdIsCached();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.mSplashIvAd.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getBundleExtra("bundle").getString("web_url");
        assertTrue(url, url.contains(new SplashModelIml().getADData(app).get(0).getUrl()));
        ADActivity page = Robolectric.buildActivity(ADActivity.class, next).setup().get();
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        AppManager.getInstance().getStack().clear();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_v_red).performClick();

        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        CallTranslatorBean order = (CallTranslatorBean) next.getBundleExtra("bundle").getSerializable("ad_translator_info");
        assertEquals("T1001", order.translatorId);
    }

    /** On the first run, with no ad, the splash moves on to the guide by itself. */
    @Test
    public void theFirstRunGoesToTheGuide() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(GuideActivity.class.getName(), next(splash));
    }

    /** J3: the saved account logs in again at start (the user and its IM login are back). */
    @Test
    public void theSavedAccountLogsInAgainAtStart() throws Exception {
        Steps.boot(app);
        XmppServer.start();
        ImManager.getIntance().imLoginOut(); // a new process: no IM session yet
        String phone = Steps.newPhone();
        JsonObject user = Steps.register(Steps.udid(app), phone, "secret1").getAsJsonObject("data");
        String userId = user.get("userId").getAsString();
        PreferenceHelper.write(app, "sp_app_config_gd", "user_login_data_new", "{\"userId\":\"" + userId + "\"}");

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(Steps.until(() -> app.getUserBean() != null && phone.equals(app.getUserBean().getPhone()), 5000));
        assertTrue(Steps.until(() -> AppContextHolder2.getInstance().isImConnected()
                && userId.equals(AppContextHolder2.getInstance().userId), 10000));
    }

    /** An account saved on another device is not logged in again: the stored user stays empty. */
    @Test
    public void anAccountFromAnotherDeviceIsNotLoggedInAgain() throws Exception {
        Steps.boot(app);
        JsonObject user = Steps.register("another-device", Steps.newPhone(), "secret1").getAsJsonObject("data");
        PreferenceHelper.write(app, "sp_app_config_gd", "user_login_data_new",
                "{\"userId\":\"" + user.get("userId").getAsString() + "\"}");

        Robolectric.buildActivity(SplashActivity.class).setup();
        Steps.until(() -> false, 1500);

        assertTrue(TextUtils.isEmpty(PreferenceHelper.readString(app, "sp_app_config_gd", "user_data", "")));
    }
}
