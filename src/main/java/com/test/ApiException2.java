/*
 * Adds a numeric error code to ApiException; the code is fixed at construction.
 */
package com.test;

/**
 * 带错误码的接口异常
 */
public class ApiException2 extends ApiException {
    public final int code;

    public ApiException2(int code, String message) {
        super(message);
        this.code = code;
    }
}
