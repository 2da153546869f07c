package cn.jpush.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.jpush.android.PushConfig;
import cn.jpush.android.service.PushService;

/**
 * Stand-in for the JPush SDK's alarm helper: (re)schedules the alarm that wakes the push
 * service once per heartbeat interval.
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    public static void resetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        PendingIntent wake = PendingIntent.getService(context, 0, new Intent(context, PushService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long interval = PushConfig.getHeartbeatInterval() * 1000L;
        am.cancel(wake);
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                interval, wake);
    }
}
