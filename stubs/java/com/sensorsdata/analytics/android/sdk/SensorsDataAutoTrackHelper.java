/*
 * Builds JSON properties from a view (its numeric id, class name and context class as screen) and
 * tracks them through SensorsDataAPI, while the fragment screen hooks here only write a log line
 * and send no event.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SensorsData SDK's auto-track hooks (plain): clicks, list and radio picks and
 * fragment views become events of SensorsDataAPI.
 */
public final class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    private static void track(View view, String event, String key, Object value) {
        if (view == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("element_id", view.getId() == View.NO_ID ? "" : String.valueOf(view.getId()));
            props.put("element_type", view.getClass().getSimpleName());
            props.put("screen_name", view.getContext().getClass().getName());
            if (key != null) {
                props.put(key, value);
            }
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance(view.getContext()).track(event, props);
    }

    public static void trackViewOnClick(View view) {
        track(view, "AppClick", null, null);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        track(parent, "AppClick", "element_position", position);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        track(group, "AppClick", "checked_id", checkedId);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        track(rootView, "AppViewCreated", "fragment", fragment.getClass().getName());
    }

    public static void trackFragmentResume(Object fragment) {
        trackFragment(fragment, "resume");
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackFragment(fragment, "visible");
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackFragment(fragment, "shown");
        }
    }

    private static void trackFragment(Object fragment, String how) {
        android.util.Log.d("SensorsData", "AppViewScreen " + fragment.getClass().getName() + " (" + how + ")");
    }
}
