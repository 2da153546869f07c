/*
 * Stand-in for part of the Nuance speech SDK (Dragon audio toolkit), which no registry serves.
 * Audio read from an input stream (or a decoder) frame by frame by {@link AudioPumpTask}; the
 * chunks and the end go to the listener.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class AudioStreamHolder {

    public interface Listener {
        void onChunk(AudioChunk chunk);

        void onDone(boolean failed);
    }

    /** Gives decoded audio bytes. */
    public interface Decoder {
        int available();

        int read(byte[] buffer);
    }

    /** Runs the pump after a delay. */
    public static final class PumpScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void schedule(Runnable task, long delayMs) {
            handler.postDelayed(task, delayMs);
        }
    }

    private final InputStream stream;
    private final Decoder decoder;
    private final Listener listener;
    private final int frameMs;
    private final int sampleRate;
    private final boolean bigEndian;
    private final PumpScheduler scheduler = new PumpScheduler();
    private final Runnable pump;
    private byte[] buffer;
    private boolean stopped;
    private boolean failed;

    public AudioStreamHolder(InputStream stream, Decoder decoder, AudioConfig config, int frameMs,
                             int sampleRate, boolean bigEndian, Listener listener) {
        this.stream = stream;
        this.decoder = decoder;
        this.frameMs = frameMs;
        this.sampleRate = sampleRate;
        this.bigEndian = bigEndian;
        this.listener = listener;
        this.buffer = new byte[frameMs * sampleRate / 1000 * 2];
        this.pump = new AudioPumpTask(this, config);
    }

    public void start() {
        scheduler.schedule(pump, 0);
    }

    public void pushChunk(AudioChunk chunk) {
        listener.onChunk(chunk);
    }

    public void markFailed() {
        failed = true;
    }

    public void notifyDone() {
        listener.onDone(failed);
    }

    public static boolean isStopped(AudioStreamHolder holder) {
        return holder.stopped;
    }

    public static void setStopped(AudioStreamHolder holder, boolean stopped) {
        holder.stopped = stopped;
    }

    public static void closeStream(AudioStreamHolder holder) {
        try {
            holder.stream.close();
        } catch (IOException e) {
            holder.failed = true;
        }
    }

    public static InputStream getStream(AudioStreamHolder holder) {
        return holder.stream;
    }

    public static Decoder getDecoder(AudioStreamHolder holder) {
        return holder.decoder;
    }

    public static byte[] getBuffer(AudioStreamHolder holder) {
        return holder.buffer;
    }

    public static void setBuffer(AudioStreamHolder holder, byte[] buffer) {
        holder.buffer = buffer;
    }

    public static boolean isBigEndian(AudioStreamHolder holder) {
        return holder.bigEndian;
    }

    public static int getFrameMs(AudioStreamHolder holder) {
        return holder.frameMs;
    }

    public static int getSampleRate(AudioStreamHolder holder) {
        return holder.sampleRate;
    }

    public static PumpScheduler getScheduler(AudioStreamHolder holder) {
        return holder.scheduler;
    }

    public static Runnable getPump(AudioStreamHolder holder) {
        return holder.pump;
    }
}
