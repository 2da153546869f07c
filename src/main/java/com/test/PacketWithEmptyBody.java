/*
 * Header-only packet built with type code 5 and encoded with a zero-length body.
 */
package com.test;

/**
 * 仅有消息头的数据包
 */
public class PacketWithEmptyBody extends BaseMessage {
    public PacketWithEmptyBody() {
        super((short) 5);
    }

    public byte[] getBody() {
        return super.encode(new byte[0]);
    }
}
