package com.test;

/**
 * Notifies the owner's client listener, if one is set, when run.
 */
public class DeferredNotifier implements Runnable {
    public final SendQueue owner;
    public final boolean notify;

    /**
     * Constructs an instance.
     * @param owner The object whose client listener is notified
     * @param notify Flag passed on to the listener
     */
    public DeferredNotifier(SendQueue owner, boolean notify) {
        this.owner = owner;
        this.notify = notify;
    }

    @Override
    public void run() {
        // The listener is read twice; if it is cleared between the check and the call, the call
        // throws NullPointerException.
        if (MessageClient.getListener(owner.client) != null) {
            MessageClient.getListener(owner.client).onNotify(SendQueue.getName(owner), SendQueue.getData(owner), notify);
        }
    }
}
