package cn.jpush.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's statistics reporter: each report (message result codes,
 * opened/dismissed messages, connection state) is queued as JSON in SharedPreferences;
 * ReportUtils hands the queue over.
 */
public final class ConnectionReporter {

    private static final String PREFS = "cn.jpush.android.reports";
    private static final String KEY = "queue";

    private ConnectionReporter() {
    }

    private static synchronized void queue(Context context, JSONObject report) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray all;
        try {
            all = new JSONArray(p.getString(KEY, "[]"));
        } catch (JSONException e) {
            all = new JSONArray();
        }
        all.put(report);
        p.edit().putString(KEY, all.toString()).apply();
    }

    /** Hands the queued reports over (to the log: the server can't be reached); answers how many. */
    public static synchronized int flush(Context context) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String all = p.getString(KEY, "[]");
        int count;
        try {
            count = new JSONArray(all).length();
        } catch (JSONException e) {
            count = 0;
        }
        Logger.debug("JPush", "reports: " + all);
        p.edit().remove(KEY).apply();
        return count;
    }

    public static void report(Context context, JSONObject report) {
        if (report != null) {
            queue(context, report);
        }
    }

    public static void reportCode(String msgId, int code, Context context) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", "msg_status");
            report.put("msg_id", msgId);
            report.put("result", code);
            report.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            return;
        }
        queue(context, report);
    }

    public static void report(String msgId, int code, Context context) {
        reportCode(msgId, code, context);
    }

    public static void report(Context context, boolean connected, String userTag, boolean debug, boolean alarm) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", "connection");
            report.put("connected", connected);
            report.put("tag", userTag);
            report.put("debug", debug);
            report.put("alarm", alarm);
            report.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            return;
        }
        queue(context, report);
    }
}
