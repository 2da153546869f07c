/*
 * Turns a broadcast that carries a coupon text under the coupon_data extra into an auto-cancelling
 * notification that shows the app name and that text.
 */
package com.brarilin.tourism.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarilin.tourism.R;

/**
 * 新手券到期提醒: AppHelper.scheduleCouponNotifications 定的闹钟到时, 发出券的通知
 */
public class CouponReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String couponData = intent.getStringExtra("coupon_data");
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(couponData)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the text's hash, so the same coupon text replaces its earlier
        // notification while different texts stack up; a missing extra uses id 0.
        manager.notify(couponData == null ? 0 : couponData.hashCode(), notification);
    }
}
