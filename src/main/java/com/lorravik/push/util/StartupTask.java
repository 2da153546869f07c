/*
 * Runs the helper's initialize, prepare and start calls in that order on whichever thread executes
 * this Runnable.
 */
package com.lorravik.push.util;

import android.content.Context;

public final class StartupTask implements Runnable {

    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushHelper.initialize(this.context);
        PushHelper.prepare(this.context);
        PushHelper.start(this.context);
    }

}
