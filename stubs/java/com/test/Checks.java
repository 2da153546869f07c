/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: argument checks that throw IllegalArgumentException.
 */
package com.test;

public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("value must not be null");
        }
    }

    public static void notNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkArgument(String name, String expected, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(name + " must be " + expected);
        }
    }

    public static void check(String name, String expected, boolean ok) {
        checkArgument(name, expected, ok);
    }

    public static void checkInstance(Object value, boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
