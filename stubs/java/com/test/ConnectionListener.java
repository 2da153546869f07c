/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

/** Hears that the connection a {@link SessionStartTask} asked for is up. */
public class ConnectionListener {
    public final SessionStartTask task;
    public final SessionController.SessionData data;

    public ConnectionListener(SessionStartTask task, SessionController.SessionData data) {
        this.task = task;
        this.data = data;
    }
}
