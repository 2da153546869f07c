package com.test;

/**
 * Supplies a new object on every call to {@link #create()}.
 */
public interface ListSupplier {
    /**
     * Must return a new object on each call, never a shared one.
     */
    Object create();
}
