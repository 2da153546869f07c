package com.microsoft.cognitiveservices.speech;

/**
 * Stand-in for the Microsoft Speech SDK's recognition result: the text heard.
 */
public class SpeechRecognitionResult {

    private final String text;

    public SpeechRecognitionResult(String text) {
        this.text = text;
    }

    /**
     * Only the text: unlike the SDK's result, there is no reason, id, offset or duration.
     */
    public String getText() {
        return text;
    }
}
