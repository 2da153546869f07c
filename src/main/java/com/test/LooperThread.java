/*
 * Groups the types used for queued messages. MessageHandler is the callback, Entry binds a handler
 * to its message and arguments, and one static Logger tagged "LooperThread" writes debug lines.
 */
package com.test;

import android.util.Log;

/**
 * Runs queued messages in the background; each {@link Entry} names the handler and what it gets.
 */
public final class LooperThread {
    private static final Logger LOGGER = new Logger("LooperThread");

    public static Logger getLogger() {
        return LOGGER;
    }

    public interface MessageHandler {
        void handleMessage(Object message, Object[] args);
    }

    public static final class Entry {
        public final MessageHandler handler;
        public final Object message;
        /**
         * The args array is kept by reference, so the handler sees any change the caller makes to
         * it after construction.
         */
        public final Object[] args;

        public Entry(MessageHandler handler, Object message, Object[] args) {
            this.handler = handler;
            this.message = message;
            this.args = args;
        }
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public boolean isLoggable() {
            // Lets callers check whether debug output is enabled for the tag before building a
            // message; log itself does not check.
            return Log.isLoggable(tag, Log.DEBUG);
        }

        public void log(Object message) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(tag, String.valueOf(message));
        }
    }
}
