/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

import android.util.Log;

/** Logs lines of a connection session. */
public final class SessionLogger {
    public static void log(ConnectionSession session, String message) {
        Log.d("ConnectionSession", session + ": " + message);
    }
}
