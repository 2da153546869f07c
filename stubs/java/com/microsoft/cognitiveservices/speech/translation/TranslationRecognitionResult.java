package com.microsoft.cognitiveservices.speech.translation;

import java.util.Map;

/**
 * Stand-in for the Microsoft Speech SDK's translation result: the text heard and its
 * translation per target language.
 */
public class TranslationRecognitionResult {

    private final String text;
    private final Map<String, String> translations;

    public TranslationRecognitionResult(String text, Map<String, String> translations) {
        this.text = text;
        this.translations = translations;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getTranslations() {
        // Unlike the SDK's result, there is no reason, id or offset.
        return translations;
    }
}
