/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: takes the events of a speech detector; it keeps the latest one.
 */
package com.test;

public class ResultListener<T extends RecognitionResult> {
    public Endpointer source;
    public T latest;

    @SuppressWarnings("unchecked")
    public void setSource(Endpointer source) {
        this.source = source;
        source.addResultListener((ResultListener<RecognitionResult>) (ResultListener<?>) this);
    }

    public void onResult(T event) {
        latest = event;
    }
}
