/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the recorder failed.
 */
package com.test;

public class RecorderException extends RecognitionError {
    public RecorderException(String message) {
        super(message);
    }
}
