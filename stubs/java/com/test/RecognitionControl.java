/*
 * Stand-in for part of the Nuance SpeechKit 2 transaction internals, which no registry serves:
 * what the audio pipeline drives in a running recognition.
 */
package com.test;

public interface RecognitionControl extends Recognition, SpeechDetectionListener {

    /** Audio flows: the recognition session starts sending it. */
    void start();

    /** The audio level of the latest chunk; final when the audio has ended. */
    void setVolume(float volume, boolean isFinal);
}
