/*
 * Handles the copy item of a message's long-press menu. It passes the message text given at
 * construction to the shared MessagePopupHelper listener, then reports the click to the analytics
 * tracker.
 */
package com.test;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息长按菜单: 复制
 */
public final class CopyClickListener implements View.OnClickListener {
    public final String message;

    public CopyClickListener(String message) {
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MessagePopupHelper.getListener().onOneClick(message);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
