package com.test;

/**
 * A readable run of bytes.
 */
public interface ByteSource {
    /**
     * index runs from 0 to size() - 1.
     */
    byte byteAt(int index);

    int size();
}
