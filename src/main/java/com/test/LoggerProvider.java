/*
 * Hands out a new Logger on each call, tagged with the class's simple name; its error method
 * writes to Android's error log.
 */
package com.test;

import android.util.Log;

/**
 * Hands out loggers named after a class.
 */
public final class LoggerProvider {

    public static Logger getLogger(Class<?> clazz) {
        // Nothing is cached, so two calls for the same class give two loggers with the same tag.
        return new Logger(clazz.getSimpleName());
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void error(String message) {
            Log.e(tag, message);
        }
    }
}
