/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: the first stage after the audio source: measures the level of each chunk for the recognition and starts it when audio flows.
 */
package com.test;

public class AudioProcessor extends AudioPipe implements AudioPipe.Sink {
    private final RecognitionControl control;
    private boolean started;
    private float level;

    public AudioProcessor(RecognitionControl control) {
        this.control = control;
    }

    public void setSource(AudioRecorder2<AudioChunk> source) {
        source.addSink(this);
    }

    @Override
    public void onChunk(AudioChunk chunk) {
        level = levelOf(chunk.samples);
        control.setVolume(level, false);
        if (!started) {
            started = true;
            control.start();
        }
        deliver(chunk);
    }

    @Override
    public void onEnd() {
        control.setVolume(level, true);
        deliverEnd();
    }
}
