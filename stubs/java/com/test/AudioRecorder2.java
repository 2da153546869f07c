/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: an audio source (microphone, file): started by setting its listener, it hands its chunks on and tells the listener when recording starts, ends or fails.
 */
package com.test;

public abstract class AudioRecorder2<T extends AudioChunk> extends AudioPipe {

    public interface Listener<T extends AudioChunk> {
        void onRecordingStarted(AudioRecorder2<T> recorder);

        void onRecordingFinished(AudioRecorder2<T> recorder);

        void onRecordingError(AudioRecorder2<T> recorder);

        /** New audio came in; a listener that tracks it overrides this. */
        default void onRecorderNotify(AudioRecorder2<T> recorder) {
        }
    }

    private Listener<T> listener;

    /** Sets the listener and starts recording. */
    public void setListener(Listener<T> listener) {
        this.listener = listener;
        begin();
    }

    protected abstract void begin();

    /** Ends recording; the chunks read so far are handed on, then the end. */
    public abstract void stop();

    public static Listener getListener(AudioRecorder2 recorder) {
        return recorder.listener;
    }
}
