package com.test;

/**
 * Receives what streaming speech recognition hears: interim text, final text per utterance,
 * errors, and the end of recognition.
 */
public interface AsrRecognizedResponse {
    /**
     * Interim text; the utterance's final text comes through onFinalResult.
     */
    void onPartialResult(String text);

    void onFinalResult(String text);

    void onError(Throwable t);

    void onStop();
}
