/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: a PCM file read as an audio source, one 100 ms chunk per main-loop turn.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileChunkSource extends ChunkSource<AudioChunk> {
    private final AudioType type;
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataInputStream in;
    private boolean stopped;

    public FileChunkSource(AudioType type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    protected void begin() {
        try {
            in = new DataInputStream(new FileInputStream(new File(path)));
        } catch (IOException e) {
            getListener(this).onRecordingError(this);
            return;
        }
        getListener(this).onRecordingStarted(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = new byte[type.sampleRate / 10 * 2];
                int n;
                try {
                    n = stopped ? -1 : in.read(bytes);
                } catch (IOException e) {
                    n = -1;
                }
                if (n > 0) {
                    short[] samples = new short[n / 2];
                    for (int i = 0; i < samples.length; i++) {
                        samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
                    }
                    deliver(new AudioChunk(AudioConfig.DEFAULT, samples, 100));
                    handler.post(this);
                } else {
                    finish();
                }
            }
        });
    }

    private void finish() {
        try {
            in.close();
        } catch (IOException ignored) {
            // read to the end already
        }
        getListener(this).onRecordingFinished(this);
        deliverEnd();
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
