package com.test;

/**
 * Runs tasks on a background thread or the main thread.
 */
public abstract class TaskExecutorBase {
    /**
     * Runs the task off the caller's thread. Which thread or pool is used is up to the
     * implementation.
     */
    public abstract void executeTask(Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
