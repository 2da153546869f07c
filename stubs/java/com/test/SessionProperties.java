/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: process-wide properties of the speech sessions.
 */
package com.test;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionProperties {
    private static final SessionProperties INSTANCE = new SessionProperties();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static SessionProperties getInstance() {
        return INSTANCE;
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
