/*
 * Drives the About screen's call-for-help button after reaching About from the Mine tab and
 * Settings. It checks that, with no package bought, a CommonDialog ends up showing the voice
 * no-package prompt. buyPrompt reads the newest dialog that Robolectric recorded, so the same
 * check serves both as the wait condition and as the final assert.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutCallHelpTest extends MineTestBase {

    /**
     * Returns null unless the latest dialog is a CommonDialog that is still showing, so an older
     * or dismissed dialog never matches the expected prompt.
     */
    private static String buyPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CommonDialog && dialog.isShowing()
                ? ((CommonDialog) dialog).mCommonTvContentBottom.getText().toString() : null;
    }

    /** A17: "ask a translator for help" on About calls by voice; with no package bought the call stops at the buy prompt. */
    @Test
    public void askingForHelpWithoutAPackageAsksToBuyOne() throws Exception {
        // RECORD_AUDIO is granted first because the help request is a voice call.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        loggedInMine().getView().findViewById(R.id.img_main_user_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.setting_tv_about).performClick();
        AboutActivity about = next(AboutActivity.class);

        about.mTvCallHelp.performClick();

        // The expected text is resolved through the activity, so it matches the language the
        // screen runs in.
        String tip = about.getString(R.string.call_no_package_tips_voice);
        waitFor(() -> tip.equals(buyPrompt()));
        assertEquals(tip, buyPrompt());
    }
}
