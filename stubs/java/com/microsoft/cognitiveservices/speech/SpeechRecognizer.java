/*
 * Turns StreamRecognition's partial, final and cancel callbacks into the three events. Unlike the
 * Speech SDK, the config argument is ignored, so its key, region and language have no effect.
 */
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.Future;

/**
 * Stand-in for the Microsoft Speech SDK's speech recognizer: continuous recognition of the
 * audio stream by StreamRecognition, reported through recognizing, recognized and canceled.
 */
public class SpeechRecognizer {

    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<SpeechRecognitionEventArgs>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<SpeechRecognitionEventArgs>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<SpeechRecognitionCanceledEventArgs>();

    private final StreamRecognition engine;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audio) {
        engine = new StreamRecognition(audio.getStream()) {
            @Override
            protected void onPartial(String text) {
                recognizing.fireEvent(SpeechRecognizer.this, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text)));
            }

            @Override
            protected void onFinal(String text) {
                recognized.fireEvent(SpeechRecognizer.this, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text)));
            }

            @Override
            protected void onCanceled(CancellationReason reason, String details) {
                canceled.fireEvent(SpeechRecognizer.this, new SpeechRecognitionCanceledEventArgs(reason, details));
            }
        };
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return engine.startAsync();
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return engine.stopAsync();
    }

    public void close() {
        engine.close();
    }
}
