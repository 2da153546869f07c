/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: the state of a connection's session.
 */
package com.test;

public enum SessionState {
    /** Set up, no transport open yet. */
    IDLE,
    CONNECTED,
    FAILED
}
