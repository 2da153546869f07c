/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

/** A request to connect a session. */
public class ConnectionRequest {
    public final String language;
    public final String model;
    public final ConnectionListener listener;
    public final int timeout;
    public final boolean streaming;
    public final int flags;

    public ConnectionRequest(String language, String model, ConnectionListener listener, int timeout,
                             boolean streaming, int flags) {
        this.language = language;
        this.model = model;
        this.listener = listener;
        this.timeout = timeout;
        this.streaming = streaming;
        this.flags = flags;
    }
}
