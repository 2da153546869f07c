package com.brarilin.framework.utlis;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Millisecond time stamp (as the server sends it, a string) to "yyyy-MM-dd HH:mm"; a value
     * that is no number is shown as it came.
     */
    public static String stampToDate(String stamp) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        long time;
        try {
            // Trimmed so that a stamp with surrounding spaces still parses. The value is read as
            // milliseconds, not seconds.
            time = Long.parseLong(stamp.trim());
        } catch (NumberFormatException e) {
            return stamp;
        }
        // A new format is made on every call because SimpleDateFormat is not thread-safe. The
        // output uses the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * True when the given millisecond time lies before the start of today (0 = never, so true).
     */
    public static boolean judgeIsTodayBefore(long time) {
        // Midnight at the start of today, in the device's time zone.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return time < today.getTimeInMillis();
    }
}
