package com.brarilin.framework.utlis;

import android.os.Handler;
import android.os.Looper;

public class AppUtil {
    private static Handler sMainHandler;

    /**
     * One handler on the main looper, shared by every caller that posts back to the UI thread.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            // Bound to the main looper rather than the calling thread's looper, so it can be
            // created from any thread.
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
