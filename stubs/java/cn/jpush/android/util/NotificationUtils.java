package cn.jpush.android.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.helpers.SequenceHelper;

/**
 * Stand-in for the JPush SDK's notification check: forgets the ids of push notifications the
 * user has already dismissed, so that the count kept in SequenceHelper stays true.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static void checkNotifications(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Set<Integer> shown = new HashSet<Integer>();
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            shown.add(n.getId());
        }
        SequenceHelper.retain(shown);
    }
}
