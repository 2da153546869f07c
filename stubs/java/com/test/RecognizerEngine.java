/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the engine that plays a recognition's sounds (16 kHz 16-bit mono PCM). This stand-in has no loudspeaker: a sound lasts as long as its audio and its listener hears the beginning and the end on the main thread.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class RecognizerEngine extends AudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackListener listener;
    private boolean started;

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
    }

    public void play(final PcmResourceReader sound) {
        if (!started) {
            throw new IllegalStateException("engine not started");
        }
        int bytes;
        try {
            bytes = sound.openStream().readAll().length;
        } catch (IOException e) {
            Log.e("RecognizerEngine", "cannot read sound: " + e);
            bytes = 0;
        }
        listener.onBeginPlaying(this, sound);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinishedPlaying(RecognizerEngine.this, sound);
            }
        }, AudioType.PCM_16K.getDuration(bytes));
    }
}
