/*
 * Process-wide singleton that forwards task execution, the main-thread check and posting to the
 * main thread to a replaceable delegate. The delegate starts as a DefaultTaskExecutor. Two static
 * executors are also exposed for disk work and for main-thread work.
 */
package com.test;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TaskExecutor extends TaskExecutorBase {
    @NonNull
    public TaskExecutorBase defaultDelegate = new DefaultTaskExecutor();

    /**
     * Initialized from defaultDelegate, which is declared above and so already set; if the two
     * fields were swapped, delegate would start as null.
     */
    @NonNull
    public TaskExecutorBase delegate = defaultDelegate;

    public static volatile TaskExecutor instance;

    /**
     * The first check needs no lock once the volatile instance is set; the second check, under the
     * lock, stops two racing threads from each creating one.
     */
    @NonNull
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void executeTask(Runnable runnable) {
        // This call and the other two overrides read delegate at call time, so assigning a new
        // delegate redirects later calls.
        delegate.executeTask(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @NonNull
    public static final Executor diskIoExecutor = new DiskIoExecutor();

    @NonNull
    public static final Executor mainThreadExecutor =
            new MainThreadExecutor();

}
