/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Holds a recorder's state and the listener told when it changes. */
public class RecorderEventListener {
    public interface Listener {
        void onStateChange(int state);
    }

    private final Listener listener;
    private final int state;

    public RecorderEventListener(Listener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    public static Listener getListener(RecorderEventListener owner) {
        return owner.listener;
    }

    public static int getState(RecorderEventListener owner) {
        return owner.state;
    }
}
