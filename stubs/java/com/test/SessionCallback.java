/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: notifications that the speech service sends during a session.
 */
package com.test;

public interface SessionCallback {
    void onNotify(String cmd);
}
