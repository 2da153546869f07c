package com.test;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between strings and bytes.
 */
public final class ByteUtils {

    /**
     * An unknown charset name is a caller error, so it becomes unchecked.
     */
    public static String newString(byte[] bytes, String charsetName) {
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The string's bytes as US-ASCII, the charset the packets are read with. */
    public static byte[] getBytes(String text) {
        // US-ASCII is on every Java platform; characters outside it become '?'.
        try {
            return text.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
