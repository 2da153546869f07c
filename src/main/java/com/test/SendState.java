/*
 * Send status with a fixed integer code per state, so it can be stored as an int. fromValue scans
 * the constants to map a stored code back.
 */
package com.test;

/**
 * 消息发送状态, stored as an INTEGER column (IolMessage.SendStateConverter).
 */
public enum SendState {
    SENDING(0),
    SEND_SUC(1),
    SEND_FAIL(-1);

    public final int value;

    SendState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SendState fromValue(int value) {
        for (SendState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        // An unknown code, for example 2, reads as SEND_FAIL.
        return SEND_FAIL;
    }
}
