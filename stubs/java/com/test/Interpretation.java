/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the meaning the service gives a request (NLU).
 */
package com.test;

public class Interpretation {
    public final Json.Object value;

    public Interpretation(Json.Object value) {
        this.value = value;
    }
}
