/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: encoding and rate of raw audio.
 */
package com.test;

public class AudioType {
    public enum Encoding {
        PCM_16
    }

    public static final AudioType PCM_16K = new AudioType(Encoding.PCM_16, 16000);

    public final Encoding encoding;
    public final int sampleRate;
    public final int frequency;

    public AudioType(Encoding encoding, int sampleRate) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.frequency = sampleRate;
    }

    /** Playing time in ms of this many 16-bit mono bytes. */
    public int getDuration(int bytes) {
        return (int) (bytes / 2 * 1000L / sampleRate);
    }
}
