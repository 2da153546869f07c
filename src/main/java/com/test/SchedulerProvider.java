/*
 * Static access to RxJava schedulers. Seven background-style accessors all return io(), so every
 * background, unsubscribe or generic scheduler is Schedulers.io(). computation returns RxJava's
 * computation pool, and mainThread delegates to MainThreadScheduler.
 */
package com.test;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers that the app's Rx chains run on; the background names all mean the io scheduler.
 */
public final class SchedulerProvider {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler backgroundScheduler() {
        return io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }

    public static Scheduler getIoScheduler() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }

    public static Scheduler getUnsubscribeScheduler() {
        return io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler mainThread() {
        return MainThreadScheduler.mainThread();
    }
}
