package com.test;

/**
 * A loaded resource; {@link #recycle()} gives it up.
 */
public interface Resource<T> {
    T get();

    /**
     * Gives the resource up once the value from get is done with.
     */
    void recycle();
}
