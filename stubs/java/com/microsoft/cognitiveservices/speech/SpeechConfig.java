/*
 * Only stores the key, region and language; none of them is checked here.
 */
package com.microsoft.cognitiveservices.speech;

/**
 * Stand-in for the Microsoft Speech SDK's configuration: subscription, region and the language
 * spoken.
 */
public class SpeechConfig {

    final String subscriptionKey;
    final String region;
    String recognitionLanguage = "en-US";

    protected SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setSpeechRecognitionLanguage(String language) {
        this.recognitionLanguage = language;
    }

    public String getSpeechRecognitionLanguage() {
        return recognitionLanguage;
    }
}
