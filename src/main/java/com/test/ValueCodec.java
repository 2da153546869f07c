/*
 * Static encode and decode helpers that delegate to one shared, replaceable codec, a DefaultCodec
 * at first.
 */
package com.test;

public class ValueCodec {

    public static Codec codec = new DefaultCodec();

    public static String encodeValue(String cleanValue) {
        return codec.encode(cleanValue);
    }

    public static String decodeValue(String encodedValue) {
        return codec.decode(encodedValue);
    }
    
}
