package com.test;

import java.nio.charset.Charset;

/**
 * Bytes that do not change once made.
 */
public final class ImmutableBytes {
    private final byte[] bytes;

    /**
     * Private: only fromString makes one, from the array getBytes just returned.
     */
    private ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static ImmutableBytes fromString(String text) {
        return new ImmutableBytes(text.getBytes(Charset.forName("UTF-8")));
    }

    public byte byteAt(int index) {
        // An index outside 0 to size() - 1 throws ArrayIndexOutOfBoundsException.
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }
}
