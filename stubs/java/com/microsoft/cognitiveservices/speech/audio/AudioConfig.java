package com.microsoft.cognitiveservices.speech.audio;

/**
 * Stand-in for the Microsoft Speech SDK's audio input: here always a pull stream.
 */
public final class AudioConfig {

    private final PullAudioInputStreamCallback stream;

    private AudioConfig(PullAudioInputStreamCallback stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback stream) {
        return new AudioConfig(stream);
    }

    public PullAudioInputStreamCallback getStream() {
        return stream;
    }

    /** Holds nothing to release here: the stream stays its owner's to close. */
    public void close() {
    }
}
