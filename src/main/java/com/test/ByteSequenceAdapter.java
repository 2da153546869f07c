package com.test;

/*
 * Adapts a ByteSource to a ByteSequence, so that if we have some kind of
 * buffer around that implements ByteSource, it can be passed into this code and used directly,
 * without copying.
 */
public final class ByteSequenceAdapter implements StringEscapes.ByteSequence {
    /**
     * Reads go straight to the buffer without copying, so later changes to the buffer show
     * through.
     */
    public ByteSequenceAdapter(ByteSource buffer) {
        this.buffer = buffer;
    }

    @Override
    public byte byteAt(int index) {
        // Range checking is left to the ByteSource.
        return (buffer.byteAt(index));
    }

    @Override
    public int size() {
        return (buffer.size());
    }

    public final ByteSource buffer;
}
