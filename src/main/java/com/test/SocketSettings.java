/*
 * A single static flag that stays false until some code sets it.
 */
package com.test;

/**
 * 语音翻译WebSocket的调试日志开关, 建立连接时生效
 */
public class SocketSettings {
    public static boolean socketEnabled;
}
