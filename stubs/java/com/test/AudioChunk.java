/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a piece of audio: 16-bit samples (PCM) or encoded bytes.
 */
package com.test;

public class AudioChunk {
    public final AudioConfig audioConfig;
    public final short[] samples;
    public final byte[] bytes;
    /** Samples (PCM) or bytes (encoded) held. */
    public final int size;
    /** The producer's timing figure for this chunk. */
    public final int timing;

    public AudioChunk(AudioConfig audioConfig, short[] samples, int timing) {
        this.audioConfig = audioConfig;
        this.samples = samples;
        this.bytes = null;
        this.size = samples.length;
        this.timing = timing;
    }

    public AudioChunk(AudioConfig audioConfig, byte[] bytes, int timing) {
        this.audioConfig = audioConfig;
        this.samples = null;
        this.bytes = bytes;
        this.size = bytes.length;
        this.timing = timing;
    }
}
