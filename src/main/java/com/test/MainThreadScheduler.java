/*
 * Wraps a Handler on the main looper in an Executor and turns it into one RxJava Scheduler shared
 * by all callers. Every accessor returns that same instance.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx scheduler that runs its work on the main (UI) thread, through the main looper.
 */
public final class MainThreadScheduler {
    /**
     * Created when the class loads. Because it is bound to Looper.getMainLooper, the class may
     * first be used from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each task is posted to the end of the main queue even when the caller is already on
            // the main thread, so it never runs inline.
            HANDLER.post(command);
        }
    });

    private MainThreadScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler main() {
        return MAIN;
    }

    public static Scheduler get() {
        return MAIN;
    }

    public static Scheduler getScheduler() {
        return MAIN;
    }

    public static Scheduler getMainThreadScheduler() {
        return MAIN;
    }
}
