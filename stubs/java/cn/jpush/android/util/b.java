package cn.jpush.android.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.PushSdk;
import cn.jpush.android.data.c;

/**
 * Stand-in for the JPush SDK's in-app message actions (obfuscated name kept, as the message
 * page bridge calls it): copy text, show a notification, open or download a URL, and build the
 * intent that opens the app for a message.
 */
public final class b {

    private b() {
    }

    /** Puts the text on the clipboard under the label. */
    public static void b(Activity activity, String label, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** Shows a notification with the title and text, using the alert defaults given. */
    public static void a(Activity activity, String title, String text, int defaults) {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent open = a(activity, null, false);
        PendingIntent pi = PendingIntent.getActivity(activity, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(activity)
                .setSmallIcon(PushSdk.iconResId != 0 ? PushSdk.iconResId : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(text).setDefaults(defaults)
                .setAutoCancel(true).setContentIntent(pi).build();
        nm.notify((title + text).hashCode(), notification);
    }

    /** Opens the URL in the browser. */
    public static void h(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Downloads the URL with the system download manager. */
    public static void e(Activity activity, String url) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) {
            dm.enqueue(new DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        }
    }

    /** The intent that opens the app for the message. */
    public static Intent a(Context context, c message, boolean fromReceiver) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message != null) {
            intent.putExtra("cn.jpush.android.MSG_ID", message.c);
        }
        return intent;
    }
}
