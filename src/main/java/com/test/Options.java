package com.test;

/**
 * Options of an image load; an option given no value reads as its default.
 */
public final class Options {
    /**
     * Always returns the option's default, since no values are stored here.
     */
    public <T> T get(Option<T> option) {
        return option.getDefaultValue();
    }
}
