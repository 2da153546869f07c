/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a thread with a message loop and a scheduler that runs on it.
 */
package com.test;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerThread {
    private final HandlerThread thread = new HandlerThread("SpeechKitWorker");
    private Scheduler scheduler;

    public Thread getThread() {
        return thread;
    }

    public void start() {
        thread.start();
    }

    /** Valid once started. */
    public synchronized Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new HandlerScheduler((Object) new Handler(thread.getLooper()));
        }
        return scheduler;
    }
}
