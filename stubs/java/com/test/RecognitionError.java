/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the error a recognition ends with.
 */
package com.test;

public class RecognitionError extends Exception {
    public RecognitionError(String message) {
        super(message);
    }
}
