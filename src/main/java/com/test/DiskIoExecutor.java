package com.test;

import java.util.concurrent.Executor;

/**
 * Runs each command as a background task of {@link TaskExecutor}.
 */
public class DiskIoExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Every command goes to the one shared TaskExecutor instance.
        TaskExecutor.getInstance().executeTask(command);
    }
}
