/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the speech detector. It hands the audio on and tells its result listeners when speech starts (speechFrames 10-ms frames at or above speechLevel dB) and when it ends (endFrames 10-ms frames below it).
 */
package com.test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Endpointer extends AudioPipe implements AudioPipe.Sink {
    private final int speechLevel;
    private final int endFrames;
    private final int speechFrames;
    private final List<ResultListener<RecognitionResult>> listeners = new CopyOnWriteArrayList<>();
    private boolean inSpeech;
    private int loudMs;
    private int quietMs;

    /** Of the nine tuning values, this detector uses the 3rd (speech level, dB), the 7th (end frames) and the 8th (speech frames). */
    public Endpointer(int mode, int startDelay, int speechLevel, int minSpeech, int minGap, int tail,
                      int endFrames, int speechFrames, int maxLevel) {
        this.speechLevel = speechLevel;
        this.endFrames = endFrames;
        this.speechFrames = speechFrames;
    }

    public void setSource(AudioProcessor source) {
        source.addSink(this);
    }

    void addResultListener(ResultListener<RecognitionResult> listener) {
        listeners.add(listener);
    }

    @Override
    public void onChunk(AudioChunk chunk) {
        int ms = chunk.samples == null ? 0 : chunk.samples.length * 1000 / chunk.audioConfig.sampleRate;
        if (levelOf(chunk.samples) >= speechLevel) {
            loudMs += ms;
            quietMs = 0;
            if (!inSpeech && loudMs >= speechFrames * 10) {
                inSpeech = true;
                publish(VoiceActivity.State.SPEECH);
            }
        } else {
            quietMs += ms;
            loudMs = 0;
            if (inSpeech && quietMs >= endFrames * 10) {
                inSpeech = false;
                publish(VoiceActivity.State.NO_SPEECH);
            }
        }
        deliver(chunk);
    }

    @Override
    public void onEnd() {
        deliverEnd();
    }

    private void publish(VoiceActivity.State state) {
        for (ResultListener<RecognitionResult> listener : listeners) {
            listener.onResult(new RecognitionResult(state));
        }
    }
}
