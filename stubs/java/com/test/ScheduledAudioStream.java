/*
 * Stand-in for part of the Nuance speech SDK (Dragon audio toolkit), which no registry serves.
 * An audio source feeding one reader: news of chunks and of the end are handed to the reader on
 * the handler's thread through {@link DispatchTask}.
 */
package com.test;

import android.os.Handler;

public class ScheduledAudioStream implements AudioStream<AudioChunk> {
    private final AudioConfig config;
    private final Handler handler;
    private AudioChunkStream task;
    private boolean pending;
    private boolean ending;
    private boolean stopped;

    public ScheduledAudioStream(AudioConfig config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    @Override
    public AudioConfig getAudioConfig() {
        return config;
    }

    @Override
    public void addStream(AudioChunkStream stream) {
        task = stream;
    }

    @Override
    public void removeStream(AudioChunkStream stream) {
        if (task == stream) {
            task = null;
        }
    }

    /** A new chunk can be read. */
    public void notifyChunk() {
        pending = true;
        handler.post(new DispatchTask(this, task));
    }

    /** No more chunks will come. */
    public void end() {
        ending = true;
        handler.post(new DispatchTask(this, task));
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public static AudioChunkStream getTask(ScheduledAudioStream stream) {
        return stream.task;
    }

    public static boolean hasPending(ScheduledAudioStream stream) {
        return stream.pending;
    }

    public static void setPending(ScheduledAudioStream stream, boolean pending) {
        stream.pending = pending;
    }

    public static boolean isEnding(ScheduledAudioStream stream) {
        return stream.ending;
    }
}
