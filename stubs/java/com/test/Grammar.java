/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a grammar sent with a request.
 */
package com.test;

public class Grammar {
    private final String value;

    public Grammar(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
