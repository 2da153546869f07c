/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: hears when speech starts and ends in the audio; each callback a listener doesn't override is ignored.
 */
package com.test;

public interface SpeechDetectionListener {
    default void onSpeechStarted() {
    }

    default void onSpeechEnded() {
    }
}
