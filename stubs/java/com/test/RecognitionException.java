/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a recognition error with the service's error code and reason.
 */
package com.test;

public class RecognitionException extends RecognitionError {
    public final int errorCode;
    public final int reason;

    public RecognitionException(String message) {
        this(message, 0, 0);
    }

    public RecognitionException(String message, int errorCode, int reason) {
        super(message);
        this.errorCode = errorCode;
        this.reason = reason;
    }
}
