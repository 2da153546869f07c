/*
 * Stand-in for part of the Nuance speech SDK (Dragon audio toolkit), which no registry serves.
 */
package com.test;

/** Connects a reader to a new audio source, leaving the one it read before. */
public class ScheduleStreamTask implements Runnable {
    private final AudioChunkStream owner;
    private final AudioStream source;

    public ScheduleStreamTask(AudioChunkStream owner, AudioStream source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        AudioStream previous = AudioChunkStream.streamOf(owner);
        AudioChunkStream.setStream(owner, source);
        if (previous != null) {
            previous.removeStream(owner);
        }
        source.addStream(owner);
    }
}
