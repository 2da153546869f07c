package com.test;

/**
 * {@link ImmutableBytes} seen as the byte sequence that {@link StringEscapes} escapes.
 */
public class ImmutableBytesSequence implements StringEscapes.ByteSequence {
    private final ImmutableBytes bytes;

    public ImmutableBytesSequence(ImmutableBytes bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int i) {
        // Indices count bytes, not chars; e.g. "é" takes 2 UTF-8 bytes.
        return bytes.byteAt(i);
    }

    @Override
    public int size() {
        return bytes.size();
    }
}
