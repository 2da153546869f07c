package com.test;

import com.google.protobuf.CodedInputStream;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class ByteUtil {

    /**
     * UTF-8 charset.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * ISO-8859-1, aka Latin 1.
     */
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    /**
     * An empty byte array.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * An empty ByteBuffer.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);

    /**
     * An empty instance.
     */
    public static final CodedInputStream EMPTY_WRAPPER = CodedInputStream.newInstance(EMPTY_BYTES);

    /**
     * Folds the given byte range into the hash h.
     */
    public static int hash(int h, byte[] bytes, int offset, int length) {
        // Bytes are signed, so values above 0x7F lower the hash, and overflow wraps silently; e.g.
        // h 1 with byte 2 gives 33.
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

    public static int hashLong(long n) {
        // Folds the high 32 bits into the low 32, matching Long.hashCode.
        return (int) (n ^ (n >>> 32));
    }

    public static int hashBoolean(boolean b) {
        // Same constants as Boolean.hashCode, so hashes agree with boxed values.
        return b ? 1231 : 1237;
    }

    /**
     * Interface for an object which is both a {@code List<E>} and a {@link
     * RandomAccess}.
     */
    public static interface ImmutableList<E> extends List<E>, RandomAccess {

        void makeImmutable();

        boolean isMutable();

        ImmutableList<E> mutableCopyWithCapacity(int capacity);
    }

    public static interface Marker {
    }
}
