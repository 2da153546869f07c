/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the language of a recognition, by code.
 */
package com.test;

public class RecognitionLanguage extends Language {
    public RecognitionLanguage(String code) {
        super(code);
    }
}
