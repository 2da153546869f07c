package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the SensorsData analytics SDK (plain: its server can't be reached). Events are
 * written to the log with the signed-in id; a timer started for an event adds its duration to the
 * event when it is tracked.
 */
public final class SensorsDataAPI {

    private static final String TAG = "SensorsData";
    private static SensorsDataAPI instance;

    private final Map<String, long[]> timers = new HashMap<String, long[]>();
    private final Map<String, TimeUnit> timerUnits = new HashMap<String, TimeUnit>();
    private String loginId;

    private SensorsDataAPI() {
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void trackTimer(String event, TimeUnit unit) {
        timers.put(event, new long[]{System.nanoTime()});
        timerUnits.put(event, unit);
    }

    public synchronized void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            if (properties != null) {
                all = new JSONObject(properties.toString());
            }
            long[] start = timers.remove(event);
            if (start != null) {
                TimeUnit unit = timerUnits.remove(event);
                all.put("event_duration", unit.convert(System.nanoTime() - start[0], TimeUnit.NANOSECONDS));
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad properties for " + event, e);
        }
        Log.d(TAG, "event " + event + " by " + loginId + ": " + all);
    }
}
