/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: runs tasks in a thread's context.
 */
package com.test;

public interface Scheduler {
    boolean post(Runnable runnable);

    boolean runImmediately(Runnable runnable);

    void cancel(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);
}
