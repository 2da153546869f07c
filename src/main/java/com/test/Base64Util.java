/*
 * Converts between byte arrays and standard padded Base64 text through two lookup tables that the
 * static initializer fills once, when the class loads. encode walks the input three bytes at a
 * time, maps each 6-bit group through ENCODE_TABLE and pads a final partial group with '='. decode
 * strips whitespace and checks length, alphabet and padding through isBase64Char and isPadding. It
 * then rebuilds the bytes through DECODE_TABLE. Malformed input makes it return null instead of
 * throwing, and both methods return null for null input.
 */
package com.test;

public final class Base64Util {

    /**
     * Maps each 6-bit value to its character: 0..25 to A..Z, 26..51 to a..z, 52..61 to 0..9, then
     * '+' and '/'.
     */
    public final static char[] ENCODE_TABLE = new char[64];

    /**
     * Inverse of ENCODE_TABLE, indexed by a char below 128; every char outside the alphabet,
     * including '=' and whitespace, holds -1 (0xFF).
     */
    public final static byte[] DECODE_TABLE = new byte[128];

    static {
        initCoder();
    }

    /**
     * Initialize the coder.
     */
    private static void initCoder() {
        // Every entry starts as -1, so chars not set below stay marked invalid; isBase64Char
        // depends on this sentinel.
        for (int i = 0; i < 0x80; ++i) {
            DECODE_TABLE[i] = (byte) 0xFF;
        }
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i <= 25; ++i, ++j) {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i <= 9; ++i, ++j) {
            ENCODE_TABLE[j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns base64 representation of specified byte array.
     *
     * @param data byte array to be encoded
     * @return base64 representation
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int totalBits = data.length * 8;
        if (totalBits == 0) {
            return "";
        }
        byte leftOver;
        int groupIndex = data.length / 3;
        int remainder = data.length % 3;
        // Four output chars per started group of three bytes, so 4 input bytes (one full group,
        // remainder 1) give 8 chars.
        char[] encodedData = new char[(remainder != 0 ? groupIndex + 1 : groupIndex) * 4];
        int bytePos = 0;
        int charIndex = 0;
        byte first, second, third, byte1, byte2, byte3, byte4;
        // Each pass turns 3 bytes into 4 chars: for "Man" (0x4D 0x61 0x6E) the 6-bit values are
        // 19, 22, 5 and 46, which give "TWFu".
        for (int i = 0; i < groupIndex; i++) {
            first = data[bytePos++];
            second = data[bytePos++];
            third = data[bytePos++];

            leftOver = (byte) (second & (byte) 0x0F);
            byte1 = (byte) (first & (byte) 0x03);

            // Shifting a negative byte right copies its sign bit, and the XOR clears those copies:
            // for 0xFF, -1 >> 2 is still -1, and the XOR with 0xC0 leaves 63. byte3 and byte4
            // apply the same step to 4- and 6-bit shifts.
            byte2 = (byte) ((first & (byte) 0x80) == 0 ? (byte) (first >> 2) : (byte) ((first) >> 2 ^ (byte) 0xC0));
            byte3 = (byte) (((second & (byte) 0x80) == 0) ? (byte) (second >> 4) : (byte) ((second) >> 4 ^ (byte) 0xF0));
            byte4 = (byte) (((third & (byte) 0x80) == 0) ? (byte) (third >> 6) : (byte) ((third) >> 6 ^ (byte) 0xFC));

            encodedData[charIndex++] = ENCODE_TABLE[byte2];
            encodedData[charIndex++] = ENCODE_TABLE[(byte3 | (byte1 << 4))];
            encodedData[charIndex++] = ENCODE_TABLE[(byte4 | (leftOver << 2))];
            encodedData[charIndex++] = ENCODE_TABLE[(third & (byte) 0x3F)];
        }
        // One leftover byte gives two chars and "==": 0x4D yields 19 and 1 << 4 = 16, so the
        // result is "TQ==".
        if (remainder == 1) {
            first = data[bytePos];
            byte1 = (byte) (first & (byte) 0x03);
            byte2 = (byte) ((first & (byte) 0x80) == 0 ? (byte) (first >> 2) : (byte) ((first) >> 2 ^ (byte) 0xC0));
            encodedData[charIndex++] = ENCODE_TABLE[byte2];
            encodedData[charIndex++] = ENCODE_TABLE[byte1 << 4];
            encodedData[charIndex++] = '=';
            encodedData[charIndex] = '=';
        } else if (remainder == 2) {
            // Two leftover bytes give three chars and one '='; the low four bits of the second
            // byte, shifted left by two, form the third char.
            first = data[bytePos++];
            second = data[bytePos];
            leftOver = (byte) (second & (byte) 0x0F);
            byte1 = (byte) (first & (byte) 0x03);
            byte2 = (byte) ((first & (byte) 0x80) == 0 ? (byte) (first >> 2) : (byte) ((first) >> 2 ^ (byte) 0xC0));
            byte3 = (byte) (((second & (byte) 0x80) == 0) ? (byte) (second >> 4) : (byte) ((second) >> 4 ^ (byte) 0xF0));
            encodedData[charIndex++] = ENCODE_TABLE[byte2];
            encodedData[charIndex++] = ENCODE_TABLE[byte3 | (byte1 << 4)];
            encodedData[charIndex++] = ENCODE_TABLE[leftOver << 2];
            encodedData[charIndex] = '=';
        }

        return new String(encodedData);
    }

    /**
     * Returns if specified char is in char set of base64
     *
     * @param c input char
     * @return boolean
     */
    public static boolean isBase64Char(char c) {
        // The c < 0x80 check runs first, so the 128-entry table is never indexed out of range.
        return c < 0x80 && DECODE_TABLE[c] != -1;
    }

    /**
     * Returns if specified char is padding char of base64
     *
     * @param c input char
     * @return boolean
     */
    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Returns original byte array.
     *
     * @param encoded base64 encoded string
     * @return decoded byte array, or null if the input is not valid base64
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] inputData = encoded.toCharArray();

        int inputLength = 0;
        int groups;

        if (inputData == null) {
            inputLength = 0;
        } else {
            int length = inputData.length;
            // Copies every char except space, CR, LF and tab toward the front; inputLength ends as
            // the count kept, and chars past it are ignored.
            for (int i = 0; i < length; i++) {
                if (inputData[i] != ' ' && inputData[i] != '\r' && inputData[i] != '\n' && inputData[i] != '\t') {
                    inputData[inputLength++] = inputData[i];
                }
            }
        }

        // Padding is required: after whitespace removal the length must be a multiple of 4, so
        // "TQ" fails while "TQ==" passes.
        if (inputLength % 4 != 0) {
            return null;
        }
        groups = inputLength / 4;

        // An empty or whitespace-only string decodes to an empty array.
        if (groups == 0) {
            return new byte[0];
        } else {

            // Decode the quadruple
            byte B0, B1, B2, B3;
            char c0, c1, c2, c3;
            byte[] output = new byte[3 * groups];
            int outIndex = 0;
            int index = 0;
            // Every group but the last must hold four alphabet chars, so a '=' before the final
            // group returns null.
            for (int i = 0; i < groups - 1; ++i) {
                c0 = inputData[index++];
                c1 = inputData[index++];
                c2 = inputData[index++];
                c3 = inputData[index++];
                if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
                    return null;
                }
                B0 = DECODE_TABLE[c0];
                B1 = DECODE_TABLE[c1];
                B2 = DECODE_TABLE[c2];
                B3 = DECODE_TABLE[c3];

                // The four 6-bit values pack into 24 bits. The first byte takes all of B0 and the
                // top 2 bits of B1. The second takes the low 4 bits of B1 and the top 4 of B2. The
                // third takes the low 2 bits of B2 and all of B3.
                output[outIndex++] = (byte) (B0 << 2 | B1 >> 4);
                output[outIndex++] = (byte) ((B1 & 0x0F) << 4 | B2 >> 2 & 0x0F);
                output[outIndex++] = (byte) (B2 << 6 | B3);
            }

            // Decode last 4 characters
            c0 = inputData[index++];
            c1 = inputData[index++];
            if (!isBase64Char(c0) || !isBase64Char(c1)) {
                return null;
            }
            B0 = DECODE_TABLE[c0];
            B1 = DECODE_TABLE[c1];

            c2 = inputData[index++];
            c3 = inputData[index++];
            if (isBase64Char(c2) && isBase64Char(c3)) {
                B2 = DECODE_TABLE[c2];
                B3 = DECODE_TABLE[c3];
                output[outIndex++] = (byte) (B0 << 2 | B1 >> 4);
                output[outIndex++] = (byte) ((B1 & 0x0F) << 4 | B2 >> 2 & 0x0F);
                output[outIndex] = (byte) (B2 << 6 | B3);
                return output;
            } else {
                if (isPadding(c2) && isPadding(c3)) {
                    // With "==", only 8 bits carry data, so the low 4 bits of B1 must be zero:
                    // "TQ==" (B1 16) passes and "TR==" (B1 17) returns null.
                    if ((B1 & (byte) 0x0F) != 0) {
                        return null;
                    }
                    // Keeps the full groups plus one byte: for "TQ==", 19 << 2 | 16 >> 4 = 77,
                    // which is 0x4D.
                    byte[] tmp = new byte[(groups - 1) * 3 + 1];
                    System.arraycopy(output, 0, tmp, 0, (groups - 1) * 3);
                    tmp[outIndex] = (byte) (B0 << 2 | B1 >> 4);
                    return tmp;
                } else if (isBase64Char(c2) && isPadding(c3)) {
                    B2 = DECODE_TABLE[c2];
                    // With one '=', 16 bits carry data, so the low 2 bits of B2 must be zero.
                    if ((B2 & 0x03) != 0) {
                        return null;
                    }
                    byte[] tmp = new byte[(groups - 1) * 3 + 2];
                    System.arraycopy(output, 0, tmp, 0, (groups - 1) * 3);
                    tmp[outIndex++] = (byte) (B0 << 2 | B1 >> 4);
                    tmp[outIndex] = (byte) ((B1 & 0xf) << 4 | B2 >> 2 & 0x0f);
                    return tmp;
                } else {
                    // Any other ending, such as '=' followed by an alphabet char or a char outside
                    // the alphabet, returns null.
                    return null;
                }
            }
        }
    }
}
