/*
 * Tests the shake screen with a simulated accelerometer. open() adds a sensor to the screen's own
 * sensor manager between create and the rest of the lifecycle, and shake() sends two readings 40
 * apart on x. Logged in, a shake leads to a gift dialog, and accepting it leads to a result dialog
 * and the won coins showing on the Mine tab. Logged out, a shake leads to a login dialog. The
 * rules dialog's link closes the screen. dialogAfter polls for a new dialog of the requested
 * class, because other dialogs appear in between.
 */
package com.brarilin.tourism.business.shake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.mypackage.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import standin.backend.BackendServer;

/** E1: shake the phone for a prize in coins (drawn and accepted), the login prompt when logged out, the rules. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
    private TeApplication app;
    private ShakeActivity screen;

    @Before
    public void start() {
        BackendServer.start();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        app.setUser(null);
    }

    private void open() {
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class, new Intent(app, ShakeActivity.class)).create();
        screen = controller.get();
        // The sensor can only be added after create, once mSensorManager exists, and it is added
        // before start and resume run.
        shadowOf(screen.mSensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.start().postCreate(null).resume().visible();
    }

    /** Two accelerometer readings 60 ms apart, the second far from the first. */
    private void shake() throws Exception {
        SensorManager sensors = screen.mSensorManager;
        // x goes from 0 to 40 while y stays 0 and z stays 9.8. The 60 ms sleep after each reading
        // puts real time between them.
        for (float x : new float[]{0f, 40f}) {
            SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    new float[]{x, 0f, 9.8f}).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
            Thread.sleep(60);
        }
    }

    /** The next dialog of the kind (the loading dialog comes and goes in between). */
    private Dialog dialogAfter(Dialog before, Class<? extends Dialog> kind) throws Exception {
        // Succeeds only when the latest dialog differs from the previous one and is of the
        // requested kind. With before null, any dialog of that kind passes.
        Buyer.runUntil(() -> ShadowDialog.getLatestDialog() != before && kind.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** The prize's coins are added to the account: Mine shows the new account's 0 coins gone up by them. */
    @Test
    public void aShakeDrawsAPrizeWhichIsAccepted() throws Exception {
        Buyer buyer = Buyer.logIn(app);
        open();
        Dialog gift = null;
        // Makes up to 20 draws and stops once a gift dialog has shown a largess number other than
        // "0". For example, a first draw of "0" closes that dialog, asks for one more try and
        // shakes again.
        for (int i = 0; i < 20 && (gift == null || "0".equals(screen.mShakeGiftBean.getLargessNum())); i++) {
            if (gift != null) {
                gift.findViewById(R.id.shake_iv_close).performClick();
            }
            buyer.call("v6/lottery/wheelOneMore"); // one more try each time, until a draw with coins comes up
            screen.lastTime = 0;
            shake();
            gift = dialogAfter(gift, ShakeGiftDialog.class);
            // The message carries the attempt number, the dialog and the latest toast, to show why
            // no gift dialog appeared.
            assertTrue(i + " " + gift + " " + ShadowToast.getTextOfLatestToast(), gift instanceof ShakeGiftDialog);
        }
        // Read after the loop, this is a non-zero draw unless all 20 attempts gave "0".
        String won = screen.mShakeGiftBean.getLargessNum();

        gift.findViewById(R.id.shake_tv_accept).performClick();
        Dialog result = dialogAfter(gift, ShakeGiftResultDialog.class);

        assertEquals("You won " + won + " coins", ((ShakeGiftResultDialog) result).mShakeSuccessTvLabel.getText().toString());
        // The main screen is booted and built fresh, so the Mine tab loads the account again. The
        // poll waits until the coin view exists and shows exactly the won amount, which per the
        // test's comment is the new account's 0 plus the prize.
        Steps.boot(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbmine.performClick();
        Buyer.runUntil(() -> main.mUserCenterFragment.mTvMoneyNum != null
                && won.equals(main.mUserCenterFragment.mTvMoneyNum.getText().toString()));
        assertEquals(won, main.mUserCenterFragment.mTvMoneyNum.getText().toString());
    }

    @Test
    public void aShakeWhenLoggedOutAsksToLogIn() throws Exception {
        open();
        shake();
        // With no user logged in, the shake must produce the login dialog rather than a gift.
        Dialog login = dialogAfter(null, ShakeLoginDialog.class);
        assertTrue(login instanceof ShakeLoginDialog);

        login.findViewById(R.id.shake_login_bt_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRulesAreShownAndLeadOnToDiscover() throws Exception {
        open();
        screen.findViewById(R.id.shake_tv_action_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof ShakeActionRuleDialog);

        // The link in the rules dialog finishes the shake screen.
        rules.findViewById(R.id.dialog_shake_tv_action_rule).performClick();
        assertTrue(screen.isFinishing());
    }
}
