package com.brarilin.tourism.business.mypackage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.splash.model.SplashModelIml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J4 (jobs-A): at start the new account's registration coupon gets an expiry reminder. */
@RunWith(RobolectricTestRunner.class)
public class CouponReminderTest {

    @Test
    public void theRegistrationCouponGetsAReminder() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Buyer.logIn(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new SplashModelIml().discountLocalNotifycation(app);
        Buyer.runUntil(() -> shadowOf(notifications).size() > 0);

        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("10% off", shadowOf(reminder).getContentText().toString());
    }
}
