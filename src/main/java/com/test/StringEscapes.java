/*
 * Escapes a byte sequence into C-style string literal text, one byte at a time. Common control
 * characters, backslash and both quote characters get named escapes, and printable ASCII 0x20 to
 * 0x7e is copied unchanged. Every other byte becomes a backslash and three octal digits. The
 * ImmutableBytes and String overloads adapt their input to ByteSequence and delegate to the core
 * method.
 */
package com.test;

/**
 * Escapes bytes as C-style string literal content.
 */
public final class StringEscapes {

    /**
     * Minimal indexed view over bytes, read by the escaping loop.
     */
    interface ByteSequence {
        byte byteAt(int i);

        int size();
    }

    public static String escape(ByteSequence byteString) {
        // Capacity is the input length, the least possible output size, since each byte yields at
        // least one character.
        final StringBuilder builder = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            final byte b = byteString.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    // Bytes are signed, so values 0x80 and above are negative and fall through to
                    // the octal branch.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        // Non-printable byte as a three-digit octal escape
                        builder.append('\\');
                        // Masking after each unsigned shift gives correct digits despite sign
                        // extension: byte 0xFF becomes \377, 0x80 becomes \200 and 0x01 becomes
                        // \001.
                        builder.append((char) ('0' + ((b >>> 6 & 3))));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
            }
        }
        return builder.toString();
    }

    public static String escape(ImmutableBytes bytes) {
        return escape(new ImmutableBytesSequence(bytes));
    }

    public static String escape(String text) {
        return escape(ImmutableBytes.fromString(text));
    }
}
