/*
 * Starts the app the way AppStart does, with the guide flag already off. It checks that the launch
 * path ends on MainActivity with its three tabs showing, the first tab selected and a language
 * list loaded.
 */
package com.brarilin.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void afterTheFirstRunTheSplashMovesOnToTheMainScreenWithItsThreeTabs() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // Writing false for show_guide_act puts the app in its after-first-run state, so the
        // launch is expected to end at MainActivity.
        PreferenceHelper.write(app, "sp_app_config_gd", "show_guide_act", false);
        AppManager.getInstance().getStack().clear(); // a new process: no screen open yet

        // Follows each screen the app starts for 120 rounds of a 25 ms sleep plus 100 ms of looper
        // time, and returns the last one.
        Activity front = AppStart.launchAndRun(app);

        assertEquals(MainActivity.class, front.getClass());
        MainActivity main = (MainActivity) front;
        assertEquals(View.VISIBLE, main.mRgFound.getVisibility());
        assertEquals(View.VISIBLE, main.mRbassistant.getVisibility());
        assertEquals(View.VISIBLE, main.mRbmine.getVisibility());
        assertTrue(main.mRgFound.isChecked());
        assertFalse(app.getLanguages().isEmpty()); // the language list came from the stand-in server
    }
}
