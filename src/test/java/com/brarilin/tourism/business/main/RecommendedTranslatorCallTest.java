/*
 * A Robolectric test that hosts MainFragment in a plain FragmentActivity as a logged-in user with
 * the audio permission and the new-user call guide turned off. It waits for the recommended
 * translators to fill the flipper and taps the first one. It then polls the latest dialog until it
 * shows the no-package prompt for a voice call.
 */
package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.main.view.MainFragment;
import com.brarilin.tourism.business.main.widget.MainCommendedTranstorView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J20, on the home page that MainFragmentTest hosts too (nothing in the app hosts it). */
@RunWith(RobolectricTestRunner.class)
public class RecommendedTranslatorCallTest {

    /**
     * Returns the bottom text only when the latest dialog is a CommonDialog that is still showing;
     * any other case gives null, so polling continues.
     */
    private static String buyPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CommonDialog && dialog.isShowing()
                ? ((CommonDialog) dialog).mCommonTvContentBottom.getText().toString() : null;
    }

    /** J20: the recommended translators come from the server; calling one with no package bought leads to the buy prompt. */
    @Test
    public void callingARecommendedTranslatorWithoutAPackageAsksToBuyOne() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
        TestUser.login();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Writing false keeps the new-user call guide from appearing, so it cannot take the place
        // of the prompt the test waits for.
        PreferenceHelper.write(app, "sp_app_config_gd", "show_new_user_call_guide", false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment home = new MainFragment();
        // Nothing else hosts this fragment, so it is added to the host's content view directly.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        // Runs the queued commit so the fragment is attached before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // A child in the flipper means the server's translators have been bound.
        assertTrue(Steps.until(() -> home.mMainFgVfCommendedTranslator.getChildCount() > 0, 5000));

        ((MainCommendedTranstorView) home.mMainFgVfCommendedTranslator.getChildAt(0)).mMainFgLlTranslator.performClick();

        String tip = app.getString(R.string.call_no_package_tips_voice);
        // The result of until is ignored; the assert below reports the actual text if the prompt
        // never matched.
        Steps.until(() -> tip.equals(buyPrompt()), 5000);
        assertEquals(tip, buyPrompt());
    }
}
