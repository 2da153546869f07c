/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a recognition result (its text) or a voice-activity event (its state).
 */
package com.test;

public class RecognitionResult {
    /** Voice activity at this point of the audio, for detection events. */
    public VoiceActivity.State state;

    public RecognitionResult() {
    }

    public RecognitionResult(VoiceActivity.State state) {
        this.state = state;
    }

    public String getText() {
        return null;
    }
}
