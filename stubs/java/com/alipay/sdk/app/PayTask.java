package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK (billing: no payment is made here). payV2 answers
 * "6001" (the user cancelled) unless a test called answerPaid(true); then it answers "9000"
 * with a trade response built from the order string it was given.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: make the following payments answer paid (true) or cancelled (false). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * showPayLoading and the activity go unused: unlike Alipay's SDK, no payment page or loading
     * dialog is shown.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (!answerPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "payment cancelled by the user");
            result.put("result", "");
            return result;
        }
        Map<String, String> order = parse(orderInfo);
        JSONObject trade = new JSONObject();
        try {
            JSONObject biz = order.containsKey("biz_content") ? new JSONObject(order.get("biz_content")) : new JSONObject();
            trade.put("code", "10000");
            trade.put("msg", "Success");
            trade.put("app_id", order.get("app_id"));
            trade.put("out_trade_no", biz.optString("out_trade_no"));
            trade.put("total_amount", biz.optString("total_amount"));
            trade.put("timestamp", order.get("timestamp"));
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", trade).toString());
        } catch (JSONException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "order string not readable");
            result.put("result", "");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }

    /** "a=1&b=2" (values URL-encoded) into a map. */
    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> map = new HashMap<String, String>();
        if (orderInfo == null) {
            return map;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = java.net.URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // keep the raw value
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }
}
