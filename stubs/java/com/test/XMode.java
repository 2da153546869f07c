/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 * Keeps the connection state and queues the frames it is asked to send; there is no network here.
 */
package com.test;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class XMode {
    private static final XLog LOG = new XLog("XMode");

    /** Connection state as the tasks set it (2 = closing). */
    public int state;
    private short disconnectCode;
    private short stateCode;
    private final long idleTimeout;
    private final List<byte[]> outgoing = new ArrayList<>();
    private final List<byte[]> incoming = new ArrayList<>();

    public XMode(long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public static XLog getLogger() {
        return LOG;
    }

    public static XLog logger() {
        return LOG;
    }

    public static long getIdleTimeout(XMode mode) {
        return mode.idleTimeout;
    }

    public static void setDisconnectCode(XMode mode, short code) {
        mode.disconnectCode = code;
    }

    public static void setState(XMode mode, short code) {
        mode.stateCode = code;
    }

    /** Queues a frame: the type byte followed by the data. */
    public static void sendMessage(XMode mode, byte type, byte[] data) {
        mode.outgoing.add(frame(type, data));
    }

    public static void sendEvent(XMode mode, byte type, byte[] data) {
        sendMessage(mode, type, data);
    }

    /** Takes in what the socket delivered: the command byte followed by the data. */
    public static void readSocketCallback(XMode mode, byte command, byte[] data) {
        mode.incoming.add(frame(command, data));
    }

    private static byte[] frame(byte type, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] frame = new byte[length + 1];
        frame[0] = type;
        if (length > 0) {
            System.arraycopy(data, 0, frame, 1, length);
        }
        return frame;
    }

    public static final class XLog {
        private final String tag;

        XLog(String tag) {
            this.tag = tag;
        }

        public boolean isErrorEnabled() {
            return Log.isLoggable(tag, Log.ERROR);
        }

        public boolean isEnabled() {
            return Log.isLoggable(tag, Log.DEBUG);
        }

        public void error(String message) {
            Log.e(tag, message);
        }

        public void e(String message) {
            Log.e(tag, message);
        }

        public void log(String message) {
            Log.d(tag, message);
        }
    }
}
