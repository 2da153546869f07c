/*
 * Keeps target languages once each, in the order added; null is skipped.
 */
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Microsoft Speech SDK's translation configuration: the spoken language plus
 * the target languages.
 */
public class SpeechTranslationConfig extends SpeechConfig {

    final List<String> targetLanguages = new ArrayList<String>();

    private SpeechTranslationConfig(String subscriptionKey, String region) {
        super(subscriptionKey, region);
    }

    public static SpeechTranslationConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechTranslationConfig(subscriptionKey, region);
    }

    public void addTargetLanguage(String language) {
        if (language != null && !targetLanguages.contains(language)) {
            targetLanguages.add(language);
        }
    }
}
