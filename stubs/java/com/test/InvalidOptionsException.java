/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: recognition options that can't start a recognition.
 */
package com.test;

public class InvalidOptionsException extends RecognitionError {
    public InvalidOptionsException(String message) {
        super(message);
    }
}
