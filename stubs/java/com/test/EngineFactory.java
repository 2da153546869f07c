/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: makes the engines that play the recognition sounds.
 */
package com.test;

public final class EngineFactory {
    private static final EngineFactory INSTANCE = new EngineFactory();

    public static EngineFactory getInstance() {
        return INSTANCE;
    }

    public Object create() {
        return new RecognizerEngine();
    }
}
