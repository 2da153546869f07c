/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: the session API; its Observer is handed to a connection, which only keeps it.
 */
package com.test;

public final class ApiSession {
    private ApiSession() {
    }

    /** Watches a connection; the callers name it and call nothing on it. */
    public interface Observer {
    }
}
