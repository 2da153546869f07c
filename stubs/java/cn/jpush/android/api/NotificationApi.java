package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.PushSdk;
import cn.jpush.android.data.PushData;
import cn.jpush.android.helpers.ConnectionReporter;
import cn.jpush.android.helpers.SequenceHelper;
import cn.jpush.android.util.AppInitHelper;
import cn.jpush.android.util.ContextUtils;

/**
 * Stand-in for the JPush SDK's notification helpers: ids per message, building, cancelling and
 * trimming push notifications, looking up the app's notification layout, opening a message.
 */
public final class NotificationApi {

    private NotificationApi() {
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** One id per message and kind (0 the message, 1 its download). */
    public static int getNotificationId(PushData pushData, int kind) {
        int base = pushData.messageId == null ? 0 : pushData.messageId.hashCode();
        return kind == 0 ? base : base + kind;
    }

    public static Notification buildNotification(Context context, int notificationId, Intent intent,
            PushData pushData, boolean established, boolean forReceiver) {
        if (intent == null) {
            return null;
        }
        PendingIntent pi = forReceiver
                ? PendingIntent.getBroadcast(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = pushData.statusText != null ? pushData.statusText : PushSdk.appLabel;
        SequenceHelper.add(notificationId);
        return new Notification.Builder(context)
                .setSmallIcon(PushSdk.iconResId != 0 ? PushSdk.iconResId : android.R.drawable.stat_sys_download_done)
                .setContentTitle(pushData.title).setContentText(text)
                .setAutoCancel(true).setContentIntent(pi).build();
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm = manager(context);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    public static void clearAll(Context context) {
        int id;
        while ((id = SequenceHelper.pollOldest()) != 0) {
            cancelNotification(context, id);
        }
    }

    public static void clearOldest(Context context, int count) {
        for (int i = 0; i < count; i++) {
            int id = SequenceHelper.pollOldest();
            if (id == 0) {
                break;
            }
            cancelNotification(context, id);
        }
    }

    /** The app's resource ids of the given type for the names found; missing names are left out. */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        Context context = PushSdk.appContext != null ? PushSdk.appContext : AppInitHelper.getContext();
        if (context == null) {
            return ids;
        }
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                ids.put(name, id);
            }
        }
        return ids;
    }

    /** Opens the app for the message and reports it opened. */
    public static void open(Context context, String msgId) {
        context.startActivity(ContextUtils.buildIntent(context, null, true));
        ConnectionReporter.reportCode(msgId, 1000, context);
    }

    /** Title, text and tap action of an already made notification. */
    public static void setLatestEventInfo(Notification notification, Context context, String title, String text,
            PendingIntent contentIntent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = contentIntent;
    }
}
