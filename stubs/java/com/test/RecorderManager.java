/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: the recorders that are recording now.
 */
package com.test;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RecorderManager {
    private static final RecorderManager INSTANCE = new RecorderManager();

    private final Set<AudioRecorder2<?>> recording = new CopyOnWriteArraySet<>();

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    void add(AudioRecorder2<?> recorder) {
        recording.add(recorder);
    }

    void remove(AudioRecorder2<?> recorder) {
        recording.remove(recorder);
    }

    public void stopAll() {
        for (AudioRecorder2<?> recorder : recording) {
            recorder.stop();
        }
    }
}
