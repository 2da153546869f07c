/*
 * Runs the splash model's coupon reminder step for a freshly registered account and checks it
 * through Robolectric's alarm and notification shadows. The step must schedule an alarm at least
 * 23 hours ahead and post nothing yet. A second scheduling call must leave the alarm's time
 * unchanged. Firing the alarm must then post exactly one notification carrying the given text.
 */
package com.brarilin.tourism.business.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.splash.model.SplashModelIml;
import com.test.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.backend.BackendServer;

/** J4 (jobs-A): at start the new account's registration coupon gets an expiry reminder, kept at later starts and shown when it is due. */
@RunWith(RobolectricTestRunner.class)
public class CouponReminderTest {

    @Test
    public void theRegistrationCouponGetsAReminderWhenDue() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Buyer.logIn(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        new SplashModelIml().discountLocalNotifycation(app);
        // Scheduling happens after the server answers, so the looper runs until an alarm is
        // queued.
        Buyer.runUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);

        assertEquals(0, shadowOf(notifications).size()); // nothing at once
        ShadowAlarmManager.ScheduledAlarm due = shadowOf(alarms).peekNextScheduledAlarm();
        // 23 × 3600 × 1000 = 82,800,000 ms; the long literal keeps the whole sum in long
        // arithmetic.
        assertTrue(due.triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L); // a day on at least
        AppHelper.scheduleCouponNotifications(app, 30, "10% off"); // a later start does not move it
        assertEquals(due.triggerAtTime, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        // Fires the alarm peeked earlier, and idling the main looper lets its receiver post the
        // notification.
        shadowOf(alarms).fireAlarm(due);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The expected text is the one passed to the later scheduling call.
        assertEquals("10% off", shadowOf(reminder).getContentText().toString());
    }
}
