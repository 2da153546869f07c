/*
 * Click listener bound to one index: each click passes that index to the message popup listener's
 * onThreeClickRequest, then reports the clicked view to the analytics auto-track helper.
 */
package com.test;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnThreeClickListener implements View.OnClickListener {
    public final int index;

    public OnThreeClickListener(int index) {
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        MessagePopupHelper.getListener().onThreeClickRequest(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
