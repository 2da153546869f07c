/*
 * Holds an immutable pair of key and default value; the constructor is private, so instances come
 * only from of.
 */
package com.test;

/**
 * A named load option with its default value.
 */
public final class Option<T> {
    private final String key;
    private final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Option<T> of(String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }

    public String getKey() {
        return key;
    }

    /**
     * Options.get returns this value for every option, because it stores no values of its own.
     */
    public T getDefaultValue() {
        return defaultValue;
    }
}
