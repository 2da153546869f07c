package com.test;

import io.reactivex.Scheduler;

/**
 * Scheduler for the main (UI) thread.
 */
public final class oK {
    private oK() {
    }

    public static Scheduler a() {
        return MainThreadScheduler.mainThread();
    }
}
