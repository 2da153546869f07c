/*
 * Checks that a logged-in user with microphone permission who opens a destination page and taps
 * its recommended translator's card, with no package bought, is shown the buy prompt. The screen
 * is built from a bundle, the test waits until the card shows the translator from the server,
 * clicks the card, then polls buyPrompt until the latest dialog carries the expected text.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J20 on a destination's page (opened from the discovery feed): its recommended translator's card. */
@RunWith(RobolectricTestRunner.class)
public class DestinationTranslatorCallTest {

    /**
     * Reads the body text of the newest dialog only when it is a CommonDialog that is still
     * showing. Any other dialog, a dismissed one or no dialog gives null, so the wait below cannot
     * match a prompt that is already gone.
     */
    private static String buyPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CommonDialog && dialog.isShowing()
                ? ((CommonDialog) dialog).mCommonTvContentBottom.getText().toString() : null;
    }

    /** The place's translator comes from the server; calling them with no package bought leads to the buy prompt. */
    @Test
    public void callingThePlacesTranslatorWithoutAPackageAsksToBuyOne() throws Exception {
        // Microphone access is granted to the activity that TestUser.login returns, so the voice
        // call already holds that permission when the card is clicked.
        shadowOf(TestUser.login()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Bundle bundle = new Bundle();
        bundle.putString("dest", "L4");
        bundle.putString("name", "Chengdu");
        bundle.putParcelableArrayList("destination_list", new ArrayList<LocationBean>());
        // setup() runs the screen through create, start, resume and visible, so its server
        // requests are already under way before the wait below.
        DestinationActivity destination = Robolectric.buildActivity(DestinationActivity.class,
                new Intent().putExtra(BaseActivity.BUNDLE, bundle)).setup().get();
        // The card becomes visible only once the server's answer has arrived, so mTranslatorInfo
        // is read only after that point.
        TestUser.waitFor(() -> destination.mDestinationCtv.getVisibility() == View.VISIBLE);
        assertEquals("T1004", destination.mDestinationCtv.mTranslatorInfo.getTrId());

        destination.mDestinationCtv.mMainFgLlTranslator.performClick();

        String tip = destination.getString(R.string.call_no_package_tips_voice);
        // The prompt appears after asynchronous work, so the test waits for it. The assert that
        // follows then reports expected and actual text if the wait succeeded on a different
        // value.
        TestUser.waitFor(() -> tip.equals(buyPrompt()));
        assertEquals(tip, buyPrompt());
    }
}
