/*
 * Scheduler backed by an android.os.Handler. post, postDelayed and cancel go to the handler, while
 * runImmediately runs the task synchronously on the caller's thread and always returns false.
 */
package com.test;

import android.os.Looper;

public class HandlerScheduler implements Scheduler {

    public final android.os.Handler handler;

    public HandlerScheduler() {
        this(false);
    }

    public HandlerScheduler(boolean looper) {
        if (looper) {
            handler = new android.os.Handler(Looper.getMainLooper());
        } else {
            // A no-argument Handler binds to the current thread's Looper, so this constructor
            // needs a Looper thread.
            handler = new android.os.Handler();
        }
    }

    public HandlerScheduler(Object handlerOEM) {
        // Anything that is not an android.os.Handler is rejected through Checks before the cast.
        Checks.checkInstance(handlerOEM, handlerOEM instanceof android.os.Handler, "HandlerOem is expecting android.os.Handler in constructor");

        this.handler = (android.os.Handler) handlerOEM;
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler != null && handler.post(runnable);
    }

    @Override
    public boolean runImmediately(Runnable runnable) {
        runnable.run();
        return false;
    }

    @Override
    public void cancel(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return handler != null && handler.postDelayed(runnable, delay);
    }
}
