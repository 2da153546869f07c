/*
 * Message of type 22 carrying a text, built either from a string or from bytes decoded as
 * US-ASCII; toBytes encodes the text's bytes through the base message.
 */
package com.test;

public class StringDataPacket extends BaseMessage {
    public String text;

    public StringDataPacket(String text) {
        super((short) 22);
        this.text = text;
    }

    public StringDataPacket(byte[] bytes) {
        super((short) 22);
        this.text = ByteUtils.newString(bytes, "US-ASCII");
    }

    public String getText() {
        return text;
    }

    public byte[] toBytes() {
        return super.encode(ByteUtils.getBytes(this.text));
    }
}
