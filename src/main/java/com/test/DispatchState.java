package com.test;

import android.os.Handler;

/**
 * The pair of handlers a dispatch moved between.
 */
public class DispatchState {
    public final Handler source;
    public final Handler target;

    /**
     * Both handlers are kept as given, null included; nothing is checked.
     */
    public DispatchState(Handler source, Handler target) {
        this.source = source;
        this.target = target;
    }
}
