package com.microsoft.cognitiveservices.speech;

/**
 * Stand-in for the Microsoft Speech SDK's recognizing / recognized event.
 */
public class SpeechRecognitionEventArgs {

    private final SpeechRecognitionResult result;

    public SpeechRecognitionEventArgs(SpeechRecognitionResult result) {
        this.result = result;
    }

    public SpeechRecognitionResult getResult() {
        return result;
    }
}
