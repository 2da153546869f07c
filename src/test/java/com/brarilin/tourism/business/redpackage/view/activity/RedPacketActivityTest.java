/*
 * Opens the red packet screen from a fixed JSON answer. Gson parses it, and its data part goes
 * into the launch bundle together with a main_call flag. One test shares through the platform list
 * dialog and waits for the completion toast. The other closes a screen opened with main_call true
 * and checks that the app's session time was set.
 */
package com.brarilin.tourism.business.redpackage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.google.gson.Gson;
import com.test.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D2: the red packet handed over after a call (as v6/redPacket/getRedPacket answers it) is shared. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {
    /**
     * The num of 5 feeds the title check, and the id R1 reappears in the share URL's query.
     */
    private static final String PACKET = "{\"result\":1,\"data\":{\"id\":\"R1\",\"num\":5,"
            + "\"shareUrl\":\"" + ApiUrls.baseUrl + "static/modelNew/H5_share/redPacket/invitingFriends.html?id=R1\","
            + "\"shareTitle\":\"Discount coupons for your friends\",\"shareContent\":\"Share a discount\","
            + "\"shareImage\":\"" + ApiUrls.baseUrl + "static/img/redpacket.png\"}}";

    /**
     * Clears the app manager's screen stack first, so screens left over from an earlier test do
     * not stay in it.
     */
    private RedPacketActivity open(boolean mainCall) {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        AppManager.getInstance().getStack().clear();
        Bundle bundle = new Bundle();
        // Only the data part of the parsed entity is put into the bundle, as a Serializable under
        // "red_packet".
        bundle.putSerializable("red_packet", new Gson().fromJson(PACKET, RedPacketEntity.class).getData());
        bundle.putBoolean("main_call", mainCall);
        return Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(app, RedPacketActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();
    }

    @Test
    public void theRedPacketIsSharedToAChosenPlatform() throws Exception {
        RedPacketActivity screen = open(false);
        // The title must be red_packet_title formatted with "5", which matches num in the JSON.
        assertEquals(screen.getString(R.string.red_packet_title, "5"), screen.mRedPacketTitle.getText().toString());

        screen.findViewById(R.id.send_packet).performClick();
        // Sending shows an AlertDialog that lists the platforms, and item 0 is picked.
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(platforms).clickOnItem(0);
        // The share result arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        Buyer.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.ssdk_oks_share_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingAfterTheMainCallStartsTheSessionClock() {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // Zeroing the session time first lets the later check of a value above 0 show that closing
        // set it.
        app.setSessionTime(0);
        RedPacketActivity screen = open(true);

        screen.findViewById(R.id.iv_close).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(app.getSessionTime() > 0);
    }
}
