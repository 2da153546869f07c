/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a player of PCM sounds, with the listener of its playback.
 */
package com.test;

public abstract class AudioPlayer {

    public interface PlaybackListener {
        void onBeginPlaying(AudioPlayer player, PcmResourceReader sound);

        void onFinishedPlaying(AudioPlayer player, PcmResourceReader sound);
    }
}
