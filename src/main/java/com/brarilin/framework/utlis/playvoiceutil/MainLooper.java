/*
 * Shared singleton that forwards Runnables to a Handler on the Android main looper, letting any
 * thread run work on the UI thread.
 */
package com.brarilin.framework.utlis.playvoiceutil;

import android.os.Handler;
import android.os.Looper;

public class MainLooper {
    public static MainLooper sInstance = new MainLooper();
    public Handler mMainHandler =
            new Handler(Looper.getMainLooper());

    public static MainLooper instance() {
        return sInstance;
    }

    /**
     * A null runnable is dropped instead of being posted.
     */
    public void post(Runnable r) {
        if (r != null) mMainHandler.post(r);
    }
}
