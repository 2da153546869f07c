/*
 * Single-method callback that is handed a ReceivedMessage and returns nothing.
 */
package com.test;

/**
 * 接收消息的回调
 */
public interface MessageReceiver {
    void onReceive(ReceivedMessage message);
}
