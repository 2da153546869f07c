/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

import android.os.Handler;

/** A connection session: the handler its events run on and the listener told when it ends. */
public class ConnectionSession {
    public interface Listener {
        void onDisconnected(short reasonCode);
    }

    public final Handler scheduler;
    public final Listener listener;

    public ConnectionSession(Handler scheduler, Listener listener) {
        this.scheduler = scheduler;
        this.listener = listener;
    }
}
