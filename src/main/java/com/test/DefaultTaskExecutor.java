/*
 * Implements TaskExecutorBase. executeTask hands runnables to a two-thread pool, and
 * postToMainThread queues them on the main looper. isMainThread compares the current thread with
 * the main looper's thread.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background tasks on a fixed pool of two threads; main-thread tasks through a main-looper handler.
 */
public class DefaultTaskExecutor extends TaskExecutorBase {
    private final ExecutorService diskIo = Executors.newFixedThreadPool(2);
    /**
     * Created on first post. It is volatile so the double-checked lock publishes a fully built
     * handler to other threads.
     */
    private volatile Handler mainHandler;

    @Override
    public void executeTask(Runnable runnable) {
        // While both pool threads are busy, further tasks wait in the pool's queue.
        diskIo.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
