/*
 * Wraps an int as a BaseMessage built with the short code 192. It serializes the value through
 * encode and rebuilds it from 1-, 2- or 4-byte arrays.
 */
package com.test;

public class IntegerValue extends BaseMessage {
    public int value;

    public IntegerValue(int value) {
        super((short) 192);
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    // Little-endian, using the fewest of 1, 2 or 4 bytes that hold the value.
    public byte[] toBytes() {
        byte[] buf;
        int i = this.value;
        // For example, 200 is outside the byte range but fits a short, so it becomes the two bytes
        // 0xC8, 0x00.
        if (i < -128 || i > 127) {
            i = this.value;
            if (i < Short.MIN_VALUE || i > 32767) {
                buf = new byte[4];
                buf[0] = (byte) (this.value & 255);
                buf[1] = (byte) ((this.value >> 8) & 255);
                buf[2] = (byte) ((this.value >> 16) & 255);
                buf[3] = (byte) ((this.value >> 24) & 255);
            } else {
                buf = new byte[]{(byte) (i & 255), (byte) ((i >> 8) & 255)};
            }
        } else {
            buf = new byte[]{(byte) (i & 255)};
        }
        return encode(buf);
    }

    // 1- and 2-byte values are sign-extended.
    public IntegerValue(byte[] datas) {
        super((short) 192);
        if (datas.length == 1) {
            // The cast to byte sign-extends, so a single byte 0xFF reads back as -1.
            this.value = (byte) (datas[0] & 255);
        } else if (datas.length == 2) {
            this.value = (short) (((datas[1] & 255) << 8) + (datas[0] & 255));
        } else {
            // Any length other than 1 or 2 reads four bytes, so the array must hold at least four.
            // Bytes past the fourth are ignored.
            this.value = (datas[0] & 255) + ((datas[1] & 255) << 8) + ((datas[2] & 255) << 16) + ((datas[3] & 255) << 24);
        }
    }
}
