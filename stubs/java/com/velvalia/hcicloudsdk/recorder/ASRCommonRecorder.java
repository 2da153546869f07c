package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;

/**
 * Stand-in for the HCI cloud SDK's recorder base that RecognizeThread reports to: a(int) sets
 * the recorder state (1 idle, 2 recording, 3 recognizing), the others deliver events, errors,
 * audio with its volume, the final result (a) and partial results (b). The recorder built on
 * it decides what to show.
 */
public abstract class ASRCommonRecorder {

    /** The recorder's state as last set by the recognizing thread. */
    protected int state = 1;

    public void a(int newState) {
        this.state = newState;
    }

    public abstract void a(RecorderEvent event);

    public abstract void a(RecorderEvent event, int errorCode);

    public abstract void a(RecorderEvent event, AsrRecogResult result);

    public abstract void b(RecorderEvent event, AsrRecogResult result);

    public abstract void a(byte[] audio, int volume);
}
