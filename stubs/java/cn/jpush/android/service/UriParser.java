package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JPush SDK's helper that turns an opened or dismissed notification into a
 * report for ConnectionReporter.
 */
public final class UriParser {

    private UriParser() {
    }

    private static JSONObject report(String msgId, String action) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", "msg_action");
            report.put("msg_id", msgId);
            report.put("action", action);
            report.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            return null;
        }
        return report;
    }

    public static JSONObject openReport(String msgId) {
        return report(msgId, "open");
    }

    public static JSONObject dismissReport(String msgId) {
        return report(msgId, "dismiss");
    }
}
