package com.test;

import android.os.Handler;

/**
 * Moves work from a source handler to a target handler.
 */
public class RequestDispatcher {
    public final Handler source;
    public final Handler target;
    private DispatchState state;

    public RequestDispatcher(Handler source, Handler target) {
        this.source = source;
        this.target = target;
    }

    /** Active while the target's looper thread is alive. */
    public static boolean isActive(RequestDispatcher dispatcher) {
        // Only the target's thread is checked, since that is where work lands; once that thread
        // has ended, the dispatcher reads as inactive.
        return dispatcher.target.getLooper().getThread().isAlive();
    }

    public void setState(DispatchState state) {
        this.state = state;
    }
}
