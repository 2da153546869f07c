/*
 * Shows two kinds of alert: a status-bar notification for a received IM message, and an in-app
 * MessageBar over the top activity when a translator gets an order. The first posts a Notification
 * under one fixed id, so a newer message replaces the older entry; the second styles a bar, shows
 * it, returns it, and forwards clicks to a listener the caller supplies.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.Anchor;
import com.test.MessageBar;
import com.test.MessageStyle;
import com.test.MessageType;

public class ImNotification {
    /**
     * Every message notification is posted under this id, so only one is shown at a time.
     */
    public static final int NOTIFICATION_FLAG = 17;

    /**
     * IM收到消息时的通知栏
     */
    public static void creatMessageNotification(Context context, Class cls, String content, MessageType type) {
        // 创建一个Intent和一个PendingIntent，当用户点击了在通知栏上的图标之时启动这个Intent
        Intent intent = new Intent(context, cls);
        // Request code and flags are both 0; tapping the notification starts an activity of class
        // cls.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        // IMAGE and VOICE messages replace content with a fixed string, while other types keep it
        // as passed; content is used only as the ticker. A null type throws NullPointerException,
        // as a switch on a null enum does.
        switch (type) {
            case IMAGE:
                content = context.getResources().getString(R.string.im_accept_image_message);
                break;
            case VOICE:
                content = context.getResources().getString(R.string.im_accept_voice_message);
                break;
        }
        // 创建一个Notification
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setTicker(content)
                .setContentTitle(context.getResources().getString(R.string.common_im_notification_title))
                .setContentText(context.getResources().getString(R.string.common_im_notification_content))
                .setContentIntent(pi)
                .setNumber(1).getNotification();
        // 在通知栏上点击此通知后自动清除此通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 添加声音提示
        notification.defaults |= Notification.DEFAULT_SOUND;
        // 添加震动
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        //创建通知管理,核心是使用getSystemService这个方法
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        //使用该方法将我们的notification取出来执行,第一个参数是通知的标识,第二个参数是通知本身
        notificationManager.notify(NOTIFICATION_FLAG, notification);
    }

    /**
     * 翻译官收到订单时进入
     */
    public static MessageBar showTranslaorGetOrderNotification(Context context, TranslaorGetOrderNotificationListener onClickListener) {
        // The bar attaches to whatever activity AppManager reports as the top one; context only
        // supplies string resources.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        MessageStyle.Builder builder = new MessageStyle.Builder();
        builder.setAnimationDuration(700L);
        builder.setDuration(60000L);
        builder.setBackgroundColor("#AA00B8EE");
        builder.setTextColor("#FFF0F0F0");
        builder.setBorderColor("#FFFFFFFF");
        builder.setBorderWidth(5);
        builder.setHeight(48);
        builder.setGravity(1);
        builder.setTextSize(16);
        MessageStyle style = builder.build();
        // The text is two strings joined by eight spaces, anchored to android.R.id.content, the
        // activity's root content view.
        MessageBar messageBar = MessageBar.make(
                topActivity, context.getString(R.string.im_nof_tv_translator_get_order) + "        " +
                        context.getString(R.string.im_nof_tv_look_detail), Anchor.slideIn, android.R.id.content, style);
        messageBar.setIconResource(R.mipmap.icon);
        messageBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener fails only here, at click time; the analytics call after it is
                // skipped if the callback throws.
                onClickListener.onClicknNotifycation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageBar.show();
        return messageBar;
    }

    public interface TranslaorGetOrderNotificationListener {
        void onClicknNotifycation();
    }
}
