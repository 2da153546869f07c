/*
 * Holds a message body and exposes its raw bytes through BodyProvider by passing the call on to
 * body.
 */
package com.test;

/**
 * 消息体的持有类
 */
public class BodyHolder extends BaseBody implements BodyProvider {

    public byte[] getBytes() {
        return body.getBytes();
    }
    public BodyContent body;


    protected BodyHolder() {
        super(null, (byte) 0);
    }
}
