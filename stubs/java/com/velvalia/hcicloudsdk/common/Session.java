package com.velvalia.hcicloudsdk.common;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the HCI cloud SDK's session handle: an id plus the audio the session has been fed
 * (see HciCloudAsr).
 */
public class Session {

    private static int lastId;

    int sessionId = -1;
    final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    public int getSessionId() {
        return sessionId;
    }

    /** Used by the recognizer stand-in (same SDK) to open the session. */
    public void open() {
        synchronized (Session.class) {
            sessionId = ++lastId;
        }
        audio.reset();
    }

    public void close() {
        sessionId = -1;
        audio.reset();
    }

    public boolean isOpen() {
        return sessionId > 0;
    }

    public void append(byte[] data) {
        audio.write(data, 0, data.length);
    }

    public byte[] audio() {
        return audio.toByteArray();
    }
}
