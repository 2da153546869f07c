package com.adhoc.adhocsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AdHoc A/B-testing SDK (plain: no experiment server). Every flag read answers
 * the caller's default, so the app takes its default branch; tracked metrics are summed and
 * logged.
 */
public final class AdhocTracker {

    private static final Map<String, Integer> METRICS = new HashMap<String, Integer>();

    private AdhocTracker() {
    }

    public static synchronized void track(String metric, int value) {
        Integer sum = METRICS.get(metric);
        METRICS.put(metric, (sum == null ? 0 : sum) + value);
        Log.d("Adhoc", "metric " + metric + " = " + METRICS.get(metric));
    }

    public static <T> T getFlag(String name, T defaultValue) {
        return defaultValue;
    }

    public static ExperimentFlags getExperimentFlags(Context context) {
        return new ExperimentFlags();
    }
}
