/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Logs named after a class. */
public final class Logging {

    public static Log getLog(Class<?> clazz) {
        return new Log(clazz.getSimpleName());
    }

    public static final class Log {
        private final String tag;

        Log(String tag) {
            this.tag = tag;
        }

        public boolean isErrorEnabled() {
            return android.util.Log.isLoggable(tag, android.util.Log.ERROR);
        }

        public void error(String message) {
            android.util.Log.e(tag, message);
        }
    }
}
