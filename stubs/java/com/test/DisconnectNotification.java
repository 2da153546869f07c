/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Tells the session's listener that the connection ended, with the reason of the task. */
public class DisconnectNotification implements Runnable {
    private final DisconnectTask task;

    public DisconnectNotification(DisconnectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.session.listener.onDisconnected(task.reasonCode);
    }
}
