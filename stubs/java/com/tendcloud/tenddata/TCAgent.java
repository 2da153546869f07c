package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics agent (plain: its server can't be reached): events
 * are written to the log.
 */
public final class TCAgent {

    private TCAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        // Only logged here; the TalkingData agent records the event for upload.
        Log.d("TalkingData", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("TalkingData", "event " + eventId + " [" + label + "]");
    }
}
