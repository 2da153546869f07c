package com.test;

import io.reactivex.Scheduler;

/**
 * Scheduler for background work (the io scheduler).
 */
public final class CP {
    private CP() {
    }

    public static Scheduler b() {
        return SchedulerProvider.io();
    }
}
