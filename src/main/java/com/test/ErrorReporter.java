package com.test;

/**
 * 错误上报: 记录处理中捕获、未抛出的异常
 */
public class ErrorReporter {

    public static void report(Throwable error) {
        LogUtils.error(error);
    }
}
