package com.test;

public class BooleanWrapper extends BaseMessage {

    public Boolean value;

    /**
     * Initializes a new BooleanWrapper message with the specified-initial value.
     */
    public BooleanWrapper(boolean init) {
        // Both constructors pass the same type code, 7.
        super((short) 7);
        value = new Boolean(init);
    }

    /**
     * Get the current value of the BooleanWrapper message.
     * @return the boolean value of the message.
     */
    public boolean getValue() {
        // Auto-unboxed. Every constructor path assigns value.
        return (value);
    }

    /**
     * Convert the BooleanWrapper message to bytes for transmission.
     *
     * @return byte array containing the message bytes.
     */
    public byte[] toBytes() {
        byte[] fields = new byte[1];

        // true is encoded as 0xff and false as 0x00.
        fields[0] = (byte) (value ? 0xff : 0x00);
        return (super.encode(fields));
    }

    /**
     * Create a new BooleanWrapper message from a byte array.
     *
     * @param data the byte array containing an encoded BooleanWrapper to be decoded.
     */
    public BooleanWrapper(byte[] data) {
        super((short) 7);

        /*
         * Nothing to decode; default to false.
         */
        if (data == null) {
            value = false;

            return;
        }

        /*
         * Not enough bytes to decode a BooleanWrapper; default to false.
         */
        if (data.length < 1) {
            value = false;

            return;
        }

        // Only the first byte is read. Any nonzero byte, such as 0x01, decodes as true, and extra
        // bytes are ignored.
        value = data[0] != 0x00;
    }
}
