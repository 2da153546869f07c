/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a recognition language code such as eng-USA.
 */
package com.test;

public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
