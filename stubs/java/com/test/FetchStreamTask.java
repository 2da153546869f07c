/*
 * Stand-in for part of the Nuance speech SDK (Dragon audio toolkit), which no registry serves.
 */
package com.test;

import java.util.List;

/** Puts the source a reader is connected to, if any, into the given list. */
public class FetchStreamTask implements Runnable {
    private final AudioChunkStream owner;
    private final List<Object> out;

    @SuppressWarnings("unchecked")
    public FetchStreamTask(AudioChunkStream owner, List out) {
        this.owner = owner;
        this.out = out;
    }

    @Override
    public void run() {
        AudioStream stream = AudioChunkStream.streamOf(owner);
        if (stream != null) {
            out.add(stream);
        }
    }
}
