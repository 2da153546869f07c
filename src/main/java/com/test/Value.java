package com.test;

/**
 * A value that may stand for another; {@link #get()} gives the underlying value.
 */
public interface Value {
    /**
     * Returns the underlying value, which is itself a Value and may stand for another.
     */
    Value get();
}
