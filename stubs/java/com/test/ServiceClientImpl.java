/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the client of the speech service at an address with an app key. This stand-in serves in the process (see Recognizer); closing it ends the service for its sessions.
 */
package com.test;

import android.net.Uri;

public class ServiceClientImpl implements ServiceClient {
    public final Uri serverUri;
    public final String appKey;
    private volatile boolean closed;

    public ServiceClientImpl(Uri serverUri, String appKey) {
        this.serverUri = serverUri;
        this.appKey = appKey;
    }

    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
