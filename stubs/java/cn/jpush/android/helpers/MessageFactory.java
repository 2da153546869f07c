package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.PushSdk;
import cn.jpush.android.data.PushNotification;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.StringUtils2;

/**
 * Stand-in for the JPush SDK's notification factory: builds a notification request from a
 * broadcast and shows it, opening the app when tapped; also answers whether an app version is
 * installed.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static PushNotification create(Context context, String msgId, String alias, String appId, String appName) {
        if (StringUtils2.isEmpty(msgId)) {
            return null;
        }
        String title = StringUtils2.isEmpty(appName) ? PushSdk.appLabel : appName;
        return new PushNotification(msgId, alias, appId, title);
    }

    public static void show(Context context, PushNotification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent open = ContextUtils.buildIntent(context, null, notification.fromBroadcast);
        PendingIntent pi = PendingIntent.getActivity(context, notification.msgId.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(context)
                .setSmallIcon(PushSdk.iconResId != 0 ? PushSdk.iconResId : android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.appName)
                .setContentText(notification.alias)
                .setAutoCancel(true).setContentIntent(pi).build();
        int id = notification.msgId.hashCode();
        nm.notify(id, n);
        SequenceHelper.add(id);
    }

    /** True when the package is installed at the given version code or newer. */
    public static boolean isAppInstalled(String packageName, int versionCode, Context context) {
        if (StringUtils2.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
