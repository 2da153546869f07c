package com.test;

/**
 * Stand-in for Nuance SpeechKit's PcmFormat, under the name the app uses: encoding, sample rate
 * and channel count of raw PCM audio.
 */
public class PcmFormat {

    public enum Encoding {
        SignedLinear16
    }

    private final Encoding encoding;
    private final int sampleRate;
    private final int channelCount;

    public PcmFormat(Encoding encoding, int sampleRate, int channelCount) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
