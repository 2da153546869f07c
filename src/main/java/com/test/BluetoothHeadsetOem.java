package com.test;

import android.util.Log;

/**
 * Owner of the Bluetooth headset service proxy: whether the service is ready, the proxy it gave,
 * and the lock waiters use until it is ready.
 */
public class BluetoothHeadsetOem {
    private static final HeadsetLog LOG = new HeadsetLog("BluetoothHeadsetOEM");

    private final Object lock = new Object();
    /**
     * Waiters read this under lock; set it under the same lock so they see the change.
     */
    private boolean serviceReady;
    private Object proxy;

    public static HeadsetLog getLogger() {
        return LOG;
    }

    public static Object getLock(BluetoothHeadsetOem owner) {
        return owner.lock;
    }

    public static boolean isServiceReady(BluetoothHeadsetOem owner) {
        return owner.serviceReady;
    }

    public static void setServiceReady(BluetoothHeadsetOem owner, boolean ready) {
        owner.serviceReady = ready;
    }

    public static void setProxy(BluetoothHeadsetOem owner, Object proxy) {
        owner.proxy = proxy;
    }

    /** A reconnected service hands a new proxy. */
    public static void replaceProxy(BluetoothHeadsetOem owner, Object proxy) {
        owner.proxy = proxy;
    }

    public static final class HeadsetLog {
        private final String tag;

        HeadsetLog(String tag) {
            this.tag = tag;
        }

        /**
         * Lets callers skip building a message when INFO is off for this tag.
         */
        public boolean isInfoEnabled() {
            return Log.isLoggable(tag, Log.INFO);
        }

        /**
         * Logs regardless of isInfoEnabled; check that first where it matters.
         */
        public void info(String message) {
            Log.i(tag, message);
        }
    }
}
