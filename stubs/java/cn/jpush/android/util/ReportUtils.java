package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.helpers.ConnectionReporter;

/**
 * Stand-in for the JPush SDK's report uploader. The statistics server can't be reached: the
 * pending reports are written to the log and dropped, and the report time is noted.
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    public static void report(Context context) {
        int count = ConnectionReporter.flush(context);
        Logger.debug("JPush", "reports handed over: " + count);
        PushConfig.markReported(context);
    }
}
