/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the speech recognition service, served in the process: the words it gives are heard from the 16-bit PCM by the speech stand-ins' recognizer (standin.speech.Utterance).
 */
package com.test;

import standin.speech.Utterance;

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

    /** The words heard in the first {@code count} samples, or null when none were heard. */
    String[] transcribe(short[] samples, int count, int sampleRate) {
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        Utterance utterance = new Utterance(sampleRate);
        utterance.add(pcm, 0, pcm.length);
        String text = utterance.text();
        return text.isEmpty() ? null : text.split(" ");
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
