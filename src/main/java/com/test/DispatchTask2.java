/*
 * Runs only while the RequestDispatcher is active: it sets the dispatcher's state to a new
 * DispatchState for the current source and target, then posts the callback to that target.
 */
package com.test;

public class DispatchTask2 implements Runnable {

    public final RequestDispatcher owner;
    public final DispatchCallback callback;

    public DispatchTask2(RequestDispatcher owner, DispatchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (RequestDispatcher.isActive(owner)) {
            owner.setState(new DispatchState(owner.source, owner.target));
            owner.target.post(callback);
        }
    }

}
