/*
 * Runs the forced-offline screen with the main and guide screens beneath it, after booting the app
 * and writing a logged-in flag and stored login data into preferences. Back must be ignored. The
 * confirm button must finish the guide screen and itself but keep Main, start login, and reset
 * both preference entries.
 */
package com.brarilin.tourism.business.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.guide.GuideActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

    /** J32: forced offline; Back does nothing, confirming logs out, closes the screens above Main and opens login. */
    @Test
    public void confirmingTheForcedOfflineLogsOutAndOpensLogin() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
        // These are the two entries the confirm must reset. The reads at the end use the defaults
        // true and "x", so only a written false and an empty string pass.
        PreferenceHelper.write(app, "sp_app_config_gd", "is_logined", true);
        PreferenceHelper.write(app, "sp_app_config_gd", "user_login_data_new", "{\"userId\":\"1\"}");
        // Building the screens in this order stacks Main, then Guide, then Offline, so the test
        // can see which of them the confirm finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideActivity other = Robolectric.buildActivity(GuideActivity.class).setup().get();
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();

        offline.onBackPressed();
        assertFalse(offline.isFinishing());

        offline.mOfflineTvSure.performClick();

        assertTrue(other.isFinishing());
        // Main is the screen the confirm must leave open.
        assertFalse(main.isFinishing());
        assertTrue(offline.isFinishing());
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "is_logined", true));
        assertEquals("", PreferenceHelper.readString(app, "sp_app_config_gd", "user_login_data_new", "x"));
    }
}
