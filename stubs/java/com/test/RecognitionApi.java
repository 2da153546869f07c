/*
 * Stand-in for the Nuance SpeechKit 2 Transaction API (a running recognition), which no registry
 * serves: stop the recording, cancel, read the audio level; with its options and listener.
 */
package com.test;

public interface RecognitionApi {

    void stopAudio();

    void cancel();

    float getVolume();

    /** Ends the recording; the recognition of what was heard still arrives. */
    default void stopRecording() {
        stopAudio();
    }

    /** The loudness of the latest audio, 0..90 dB. */
    default float getAudioLevel() {
        return getVolume();
    }

    class RecognitionOptions extends Recognition.Options {
    }

    abstract class RecognitionListener extends Recognition.Listener {
    }
}
