/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: the microphone as an audio source (android.media.AudioRecord, 16-bit mono), read on its own thread in 100 ms chunks that are handed on on the main thread.
 */
package com.test;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class MicrophoneRecorder extends AudioRecorder2<AudioChunk> {
    private final AudioConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public MicrophoneRecorder(AudioConfig config) {
        this.config = config;
    }

    @Override
    protected void begin() {
        RecorderManager.getInstance().add(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "MicrophoneRecorder").start();
    }

    private void record() {
        int frameBytes = config.sampleRate / 10 * 2;
        int bufferBytes = Math.max(frameBytes * 4, AudioRecord.getMinBufferSize(config.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("recorder not initialized");
            }
            record.startRecording();
        } catch (RuntimeException e) {
            RecorderManager.getInstance().remove(this);
            main.post(new Runnable() {
                @Override
                public void run() {
                    getListener(MicrophoneRecorder.this).onRecordingError(MicrophoneRecorder.this);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                getListener(MicrophoneRecorder.this).onRecordingStarted(MicrophoneRecorder.this);
            }
        });
        byte[] bytes = new byte[frameBytes];
        while (!stopped) {
            int n = record.read(bytes, 0, bytes.length);
            if (n <= 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            final short[] samples = new short[n / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(new AudioChunk(config, samples, 100));
                }
            });
        }
        record.stop();
        record.release();
        RecorderManager.getInstance().remove(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                getListener(MicrophoneRecorder.this).onRecordingFinished(MicrophoneRecorder.this);
                deliverEnd();
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
