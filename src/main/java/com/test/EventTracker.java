/*
 * Sends analytics events to TCAgent and SensorsDataAPI. Both methods build a JSON object with the
 * device id and the site name, adding the user id only when logged in and detail only when it is
 * non-empty. Any Exception is caught and printed, so none reaches the caller.
 */
package com.test;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tendcloud.tenddata.TCAgent;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EventTracker {

    public static void trackEvent(Context context, String key, String detail) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uuid", DeviceInfo.getUniqueNumber(context));
            jsonObj.put("channelName", AppHelper.getTeApplication(context).getSiteName());
            if (AppHelper.isLoggedIn(context)) {
                jsonObj.put("userId", AppHelper.getTeApplication(context).getUserBean().getUserId());
            }

            if (!TextUtils.isEmpty(detail)) {
                jsonObj.put("detail", detail);
                // TCAgent gets the detail as a separate argument, while the SensorsDataAPI call
                // below carries it inside the JSON.
                TCAgent.onEvent(context, key, detail);
            } else {
                TCAgent.onEvent(context, key);
            }

            SensorsDataAPI.sharedInstance(context).track(key, jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventTimed(Context context, String key, String detail, boolean isStart) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uuid", DeviceInfo.getUniqueNumber(context));
            jsonObj.put("channelName", AppHelper.getTeApplication(context).getSiteName());
            if (AppHelper.isLoggedIn(context)) {
                jsonObj.put("userId", AppHelper.getTeApplication(context).getUserBean().getUserId());
            }

            if (!TextUtils.isEmpty(detail)) {
                jsonObj.put("detail", detail);
            }
            // A start call only begins a timer for key in seconds and sends no JSON; the later
            // call with isStart false sends the JSON under the same key.
            if (isStart) {
                SensorsDataAPI.sharedInstance(context).trackTimer(key, TimeUnit.SECONDS);
            } else {
                SensorsDataAPI.sharedInstance(context).track(key, jsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
