/*
 * Runnable that passes the owner's current state to the owner's listener via onStateChange; the
 * state is read when run is called, not at construction.
 */
package com.test;

public final class StateChangeRunnable implements Runnable {

    public final RecorderEventListener owner;

    public StateChangeRunnable(RecorderEventListener owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        RecorderEventListener.getListener(this.owner).onStateChange(RecorderEventListener.getState(this.owner));
    }
}
