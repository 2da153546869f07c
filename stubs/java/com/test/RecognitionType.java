/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the kind of dictation asked for; its text is sent to the service.
 */
package com.test;

public class RecognitionType {
    public static final RecognitionType DEFAULT = new RecognitionType("Dictation");

    private final String name;

    public RecognitionType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
