package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.jpush.android.util.AppInitHelper;
import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's persistent settings, kept in the app's SharedPreferences
 * ("cn.jpush.android.config"): app key, channel, session, the local connection's ids, the
 * stop state, limits and the times of the periodic jobs.
 */
public final class PushConfig {

    private static final String PREFS = "cn.jpush.android.config";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;

    private static String sessionId;

    private PushConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : AppInitHelper.getContext();
        if (ctx == null) {
            throw new IllegalStateException("JPush not initialised");
        }
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean due(Context context, String key, long period) {
        SharedPreferences p = prefs(context);
        long now = System.currentTimeMillis();
        if (now - p.getLong(key, 0L) < period) {
            return false;
        }
        p.edit().putLong(key, now).apply();
        return true;
    }

    public static void clearStoredAppData() {
        prefs(null).edit().clear().apply();
    }

    /** Seconds between heartbeats. */
    public static int getHeartbeatInterval() {
        return prefs(null).getInt("heartbeat_interval", 290);
    }

    public static int getMaxNotificationCount(Context context) {
        return prefs(context).getInt("max_notification_count", 5);
    }

    public static void setMaxNotificationCount(Context context, int count) {
        prefs(context).edit().putInt("max_notification_count", count).apply();
    }

    /** Server time in seconds: the local clock moved by the offset the last connection reported. */
    public static long getServerTime() {
        return System.currentTimeMillis() / 1000 + prefs(null).getLong("server_time_offset", 0L);
    }

    /** One id per process start of the SDK. */
    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static int getSid() {
        return prefs(null).getInt("sid", 0);
    }

    public static void setSid(int sid) {
        prefs(null).edit().putInt("sid", sid).apply();
    }

    /** The first time the SDK started on this install. */
    public static long getStartTime() {
        SharedPreferences p = prefs(null);
        long start = p.getLong("start_time", 0L);
        if (start == 0L) {
            start = System.currentTimeMillis();
            p.edit().putLong("start_time", start).apply();
        }
        return start;
    }

    public static int getStopState(Context context) {
        return prefs(context).getInt("stop_state", 0);
    }

    public static void setStopState(Context context, int state) {
        prefs(context).edit().putInt("stop_state", state).apply();
    }

    public static String getStoredAppKey() {
        return prefs(null).getString("app_key", null);
    }

    public static void setAppKey(String appKey) {
        prefs(null).edit().putString("app_key", appKey).apply();
    }

    public static void setAppKeyAndChannel(Context context, String appKey, String channel) {
        prefs(context).edit().putString("app_key", appKey).putString("channel", channel).apply();
    }

    /** The user id the (local) registration handed out, 0 before registering. */
    public static Long getUid() {
        return prefs(null).getLong("uid", 0L);
    }

    public static void setUid(long uid) {
        prefs(null).edit().putLong("uid", uid).apply();
    }

    public static boolean isConnectionReportEnabled(Context context) {
        return prefs(context).getBoolean("status", true);
    }

    public static void setStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("status", status).apply();
    }

    public static void reportErrorCode(Context context, int code) {
        prefs(context).edit().putInt("last_error", code).apply();
        Logger.error("JPush", "error code " + code);
    }

    public static void setCloudServer(Context context, String server) {
        prefs(context).edit().putString("cloud_server", server).apply();
    }

    public static void setExtraMeta(String extraMeta) {
        prefs(null).edit().putString("extra_meta", extraMeta).apply();
    }

    public static void setSessionKey(Context context, String sessionKey) {
        prefs(context).edit().putString("session_key", sessionKey).apply();
    }

    /** Notifications are checked at most once an hour. */
    public static boolean shouldCheckNotifications() {
        return due(null, "last_notification_check", HOUR);
    }

    /** The wake-up alarm is renewed at most once a day. */
    public static boolean shouldRefreshAlarm() {
        return due(null, "last_alarm_refresh", DAY);
    }

    /** Reports are handed over at most once a day. */
    public static boolean shouldReport(Context context) {
        return System.currentTimeMillis() - prefs(context).getLong("last_report", 0L) >= DAY;
    }

    public static void markReported(Context context) {
        prefs(context).edit().putLong("last_report", System.currentTimeMillis()).apply();
    }

    /** The connection is reported at most once a day. */
    public static boolean shouldReportConnection(Context context) {
        return due(context, "last_connection_report", DAY);
    }
}
