/*
 * Runnable that, when run, fetches its TaskHost's delegate through the static getDelegate accessor
 * and calls execute on it.
 */
package com.test;

public final class DelegateRunnable implements Runnable {
    public final TaskHost target;

    public DelegateRunnable(final TaskHost target) {
        super();
        this.target = target;
    }

    @Override
    public void run() {
        TaskHost.getDelegate(this.target).execute();
    }
}
