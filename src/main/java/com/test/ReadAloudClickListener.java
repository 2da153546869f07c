/*
 * Read-aloud item of the message long-press menu. A click passes the message text and its index to
 * the popup helper's listener through onTwoClickRequest, then records the click for SensorsData
 * analytics.
 */
package com.test;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息长按菜单: 朗读
 */
public final class ReadAloudClickListener implements View.OnClickListener {
    public final String message;
    public final int index;

    public ReadAloudClickListener(String message, int index) {
        this.message = message;
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MessagePopupHelper.getListener().onTwoClickRequest(message, index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
