package com.test;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    public static final Logging.Log LOG = Logging.getLog(StringCodec.class);

    /**
     * Converts the passed in String to a UTF-8 encoded byte array.
     * @param str The String to convert
     * @return The UTF encoded byte array or null if the encoding is not supported
     */
    public static byte[] toUtf8Bytes(String str) {
        // Stays null when UTF-8 is unsupported, so callers must check for null rather than expect
        // an exception.
        byte[] bytesUtf8 = null;
        try {
            // A null str throws NullPointerException here; it is not caught.
            bytesUtf8 = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (LOG.isErrorEnabled()) LOG.error("getUTF8Bytes() failed obtaining the UTF-8 bytes");
        }

        return bytesUtf8;
    }

    /**
     * Constructs a new String by decoding the specified array of bytes using the specified encoding.
     * @param bytes The array of bytes to create the target string from
     * @param encoding The encoding to use
     * @return A string, created from specified array of bytes and encoding
     */
    public static String createStringWithEncoding(byte[] bytes, String encoding) {
        // Returns null when the encoding name is unsupported; the failure is logged only if error
        // logging is enabled.
        String string = null;

        try {
            string = new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            if (LOG.isErrorEnabled()) LOG.error("createString() failed using encoding:" + encoding);
        }

        return string;
    }

    /**
     * Constructs a new String by decoding the specified array of bytes using the UTF-8 encoding.
     * @param bytes The array of bytes to create the target string from
     * @return A string, created from specified array of bytes and UTF-8 encoding
     */
    public static String createUtf8String(byte[] bytes) {
        return createStringWithEncoding(bytes, "UTF-8");
    }
}
