package com.test;

import java.util.concurrent.Executor;

/**
 * Posts each command to the main thread through {@link TaskExecutor}.
 */
public class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // The command goes through TaskExecutor's main-thread post, whichever thread calls
        // execute.
        TaskExecutor.getInstance().postToMainThread(command);
    }
}
