/*
 * Logs errors through LogUtils; getInstance returns a new reporter on each call, and it holds no
 * state.
 */
package com.test;

/**
 * 错误上报: 记录处理中捕获、未抛出的异常
 */
public class ErrorReporter {

    public static void report(Throwable error) {
        LogUtils.error(error);
    }

    public static ErrorReporter getInstance() {
        return new ErrorReporter();
    }

    /** 记录 source 处理时的错误信息 */
    public void report(Object source, String message) {
        // The message is prefixed with the source's simple class name, for example "Dispatcher:
        // queue empty".
        LogUtils.error(new IllegalStateException(source.getClass().getSimpleName() + ": " + message));
    }
}
