/*
 * Writes and reads a tag-length-value layout: one tag byte, then the length, then the payload. A
 * length below 0x80 takes one byte; larger ones use a 0x81, 0x82 or 0x84 prefix followed by 1, 2
 * or 4 big-endian bytes. readLength decodes the length at a position without reporting how many
 * bytes it used; lengthFieldSize gives that count for a decoded length.
 */
package com.test;

import java.io.ByteArrayOutputStream;

public class BaseMessage {
    public short tag;

    public BaseMessage(short tag) {
        this.tag = tag;
    }

    public int readLength(byte[] buffer, int pos) {
        int len;
        // Any first byte other than 0x81, 0x82 or 0x84 is taken as the length itself.
        switch (buffer[pos] & 0xFF) {
            case 0x81:
                len = buffer[++pos] & 0xFF;
                break;
            case 0x82:
                len = (buffer[++pos] & 0xFF) << 8;
                len += (buffer[++pos] & 0xFF);
                break;
            case 0x84:
                len = (buffer[++pos] & 0xFF) << 24;
                len += (buffer[++pos] & 0xFF) << 16;
                len += (buffer[++pos] & 0xFF) << 8;
                len += (buffer[++pos] & 0xFF);
                break;
            default:
                len = buffer[pos] & 0xFF;
                break;
        }
        return len;
    }

    public short getTag() {
        return tag;
    }

    public byte[] encode(byte[] packet) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Only the low 8 bits of the short tag are written.
        bos.write(tag & 0xFF);
        // A 300-byte packet gets 0x82 0x01 0x2C; readLength turns that back into 256 + 44 = 300,
        // and lengthFieldSize maps 300 to 3.
        if (packet.length > 0xFFFF) {
            bos.write(0x84);
            bos.write((packet.length >> 24) & 0xFF);
            bos.write((packet.length >> 16) & 0xFF);
            bos.write((packet.length >> 8) & 0xFF);
            bos.write(packet.length & 0xFF);
        } else if (packet.length > 0xFF) {
            bos.write(0x82);
            bos.write((packet.length >> 8) & 0xFF);
            bos.write(packet.length & 0xFF);
        } else if (packet.length > 0x7F) {
            bos.write(0x81);
            bos.write(packet.length);
        } else if (packet.length >= 0) {
            bos.write(packet.length);
        }
        bos.write(packet, 0, packet.length);
        return bos.toByteArray();
    }

    public int lengthFieldSize(int len) {
        if (len <= 0x7F) {
            return 1;
        } else if (len <= 0xFF) {
            return 2;
        } else if (len <= 0xFFFF) {
            return 3;
        }
        return 5;
    }
}
