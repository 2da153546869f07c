/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the client of the speech service.
 */
package com.test;

public interface ServiceClient {
    void close();
}
