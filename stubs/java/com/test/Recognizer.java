/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the speech recognition service, served in the process: the text it gives describes the 16-bit PCM it heard (spoken length and loudness), so the result follows the input.
 */
package com.test;

import java.util.Locale;

public class Recognizer {
    /** Samples quieter than this (of 32767) count as silence. */
    private static final int SILENCE = 500;

    private final ServiceClientImpl client;
    private volatile boolean closed;

    public Recognizer(ServiceClientImpl client) {
        this.client = client;
    }

    public boolean isOpen() {
        return !closed && client.isOpen();
    }

    public void close() {
        closed = true;
    }

    /** The words heard in the first {@code count} samples, or null when nothing was voiced. */
    String[] transcribe(short[] samples, int count, int sampleRate) {
        int voiced = 0;
        double sumSquares = 0;
        for (int i = 0; i < count; i++) {
            if (Math.abs(samples[i]) > SILENCE) {
                voiced++;
                sumSquares += (double) samples[i] * samples[i];
            }
        }
        if (voiced == 0) {
            return null;
        }
        double rms = Math.sqrt(sumSquares / voiced);
        int decibels = (int) Math.round(20 * Math.log10(rms / 32767.0) + 90);
        return String.format(Locale.US, "speech %.1f s at %d dB", voiced / (double) sampleRate, decibels).split(" ");
    }

    /** Share of the samples that were voiced, 0..1. */
    float confidence(short[] samples, int count) {
        int voiced = 0;
        for (int i = 0; i < count; i++) {
            if (Math.abs(samples[i]) > SILENCE) {
                voiced++;
            }
        }
        return count == 0 ? 0 : voiced / (float) count;
    }
}
