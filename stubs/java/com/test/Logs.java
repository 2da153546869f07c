/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

import android.util.Log;

/** Loggers named after a class. */
public final class Logs {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public boolean isDebugEnabled() {
            return Log.isLoggable(tag, Log.DEBUG);
        }

        public void debug(String message) {
            Log.d(tag, message);
        }
    }
}
