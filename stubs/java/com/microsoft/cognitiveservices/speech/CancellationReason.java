package com.microsoft.cognitiveservices.speech;

/**
 * Stand-in for the Microsoft Speech SDK's reason a recognition ended early.
 */
public enum CancellationReason {
    Error,
    /**
     * The SDK also has CancelledByUser.
     */
    EndOfStream
}
