package com.microsoft.cognitiveservices.speech;

/**
 * Stand-in for the Microsoft Speech SDK's canceled event: why, and the error text for Error.
 */
public class SpeechRecognitionCanceledEventArgs {

    private final CancellationReason reason;
    private final String errorDetails;

    public SpeechRecognitionCanceledEventArgs(CancellationReason reason, String errorDetails) {
        this.reason = reason;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public String getErrorDetails() {
        // The SDK's canceled event also gives an error code; this stub does not.
        return errorDetails;
    }
}
