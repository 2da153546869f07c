/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: a stage that hands audio chunks on to the stages after it.
 */
package com.test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AudioPipe {

    /** Takes the chunks of a stage, then its end. */
    public interface Sink {
        void onChunk(AudioChunk chunk);

        void onEnd();
    }

    private final List<Sink> sinks = new CopyOnWriteArrayList<>();

    public void addSink(Sink sink) {
        sinks.add(sink);
    }

    protected void deliver(AudioChunk chunk) {
        for (Sink sink : sinks) {
            sink.onChunk(chunk);
        }
    }

    protected void deliverEnd() {
        for (Sink sink : sinks) {
            sink.onEnd();
        }
    }

    /** Loudness of 16-bit samples in dB, 0 (silence) to about 90 (full scale). */
    static float levelOf(short[] samples) {
        if (samples == null || samples.length == 0) {
            return 0;
        }
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples.length);
        if (rms < 1) {
            return 0;
        }
        return (float) Math.max(0, 20 * Math.log10(rms / 32767.0) + 90);
    }
}
