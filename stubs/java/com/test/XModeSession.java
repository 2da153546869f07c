/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 * Keeps the session state and queues the messages it is asked to send; there is no network here.
 */
package com.test;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class XModeSession {
    private static final SessionLog LOG = new SessionLog("XModeSession");

    /** Session state as the tasks set it (2 = closing). */
    public int state;
    private short stopReason;
    private final long idleTimeout;
    private final List<byte[]> outgoing = new ArrayList<>();

    public XModeSession(long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public static SessionLog getLogger() {
        return LOG;
    }

    public static void setStopReason(XModeSession session, short reason) {
        session.stopReason = reason;
    }

    public static long idleTimeoutOf(XModeSession session) {
        return session.idleTimeout;
    }

    /** Queues a message: the type byte followed by the data. */
    public static void sendMessage(XModeSession session, byte type, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] message = new byte[length + 1];
        message[0] = type;
        if (length > 0) {
            System.arraycopy(data, 0, message, 1, length);
        }
        session.outgoing.add(message);
    }

    /** Command 5 (socket readable) with nothing to read closes the session. */
    public static void handleCommand(XModeSession session, byte command, byte[] data) {
        if (command == 5 && (data == null || data.length == 0)) {
            session.state = 2;
        }
    }

    public static final class SessionLog {
        private final String tag;

        SessionLog(String tag) {
            this.tag = tag;
        }

        public boolean isErrorEnabled() {
            return Log.isLoggable(tag, Log.ERROR);
        }

        public void error(String message) {
            Log.e(tag, message);
        }
    }
}
