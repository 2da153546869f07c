package com.microsoft.cognitiveservices.speech.translation;

/**
 * Stand-in for the Microsoft Speech SDK's synthesized translation: WAV bytes.
 */
public class TranslationSynthesisResult {

    private final byte[] audio;

    public TranslationSynthesisResult(byte[] audio) {
        this.audio = audio;
    }

    public byte[] getAudio() {
        // Unlike the SDK's result, there is no reason.
        return audio;
    }
}
