package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.android.PushSdk;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.util.ContextUtils;

/**
 * Stand-in for the JPush SDK's local-notification keeper: holds the app's local notifications
 * and shows each one on the first heartbeat after its time.
 */
public final class ActionDispatcher {

    private static ActionDispatcher instance;

    private final List<JPushLocalNotification> waiting = new ArrayList<JPushLocalNotification>();

    private ActionDispatcher() {
    }

    public static synchronized ActionDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public synchronized void addLocalNotification(Context context, JPushLocalNotification notification) {
        if (notification != null) {
            removeLocalNotification(context, notification.notificationId);
            waiting.add(notification);
        }
    }

    public synchronized void removeLocalNotification(Context context, long notificationId) {
        for (Iterator<JPushLocalNotification> it = waiting.iterator(); it.hasNext(); ) {
            if (it.next().notificationId == notificationId) {
                it.remove();
            }
        }
    }

    public synchronized void clearLocalNotifications(Context context) {
        waiting.clear();
    }

    public synchronized void onHeartbeat(Context context) {
        long now = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Iterator<JPushLocalNotification> it = waiting.iterator(); it.hasNext(); ) {
            JPushLocalNotification n = it.next();
            if (n.broadcastTime > now || nm == null) {
                continue;
            }
            PendingIntent pi = PendingIntent.getActivity(context, (int) n.notificationId,
                    ContextUtils.buildIntent(context, null, false),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            nm.notify((int) n.notificationId, new Notification.Builder(context)
                    .setSmallIcon(PushSdk.iconResId != 0 ? PushSdk.iconResId : android.R.drawable.stat_notify_chat)
                    .setContentTitle(n.title).setContentText(n.content)
                    .setAutoCancel(true).setContentIntent(pi).build());
            it.remove();
        }
    }
}
