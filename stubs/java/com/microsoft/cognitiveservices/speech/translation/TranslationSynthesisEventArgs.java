package com.microsoft.cognitiveservices.speech.translation;

/**
 * Stand-in for the Microsoft Speech SDK's synthesizing event.
 */
public class TranslationSynthesisEventArgs {

    private final TranslationSynthesisResult result;

    public TranslationSynthesisEventArgs(TranslationSynthesisResult result) {
        this.result = result;
    }

    public TranslationSynthesisResult getResult() {
        return result;
    }
}
