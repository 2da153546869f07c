package com.microsoft.cognitiveservices.speech.translation;

/**
 * Stand-in for the Microsoft Speech SDK's translating / translated event.
 */
public class TranslationRecognitionEventArgs {

    private final TranslationRecognitionResult result;

    public TranslationRecognitionEventArgs(TranslationRecognitionResult result) {
        this.result = result;
    }

    public TranslationRecognitionResult getResult() {
        return result;
    }
}
