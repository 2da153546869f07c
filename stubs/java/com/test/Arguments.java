/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: argument checks.
 */
package com.test;

public final class Arguments {
    private Arguments() {
    }

    public static void requireNonNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
