package com.test;

/**
 * Computes the hash of a byte array.
 */
public interface Hasher {
    /**
     * The output length depends on the implementation's algorithm.
     */
    byte[] hash(byte[] bytes);
}
