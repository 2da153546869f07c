/*
 * Carries only the reason and error text; the SDK's class also gives an error code.
 */
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationReason;

/**
 * Stand-in for the Microsoft Speech SDK's translation canceled event.
 */
public class TranslationRecognitionCanceledEventArgs {

    private final CancellationReason reason;
    private final String errorDetails;

    public TranslationRecognitionCanceledEventArgs(CancellationReason reason, String errorDetails) {
        this.reason = reason;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
