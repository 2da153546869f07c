/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: voice activity states of the speech detector.
 */
package com.test;

public final class VoiceActivity {
    public enum State {
        SPEECH, NO_SPEECH
    }

    private VoiceActivity() {
    }
}
