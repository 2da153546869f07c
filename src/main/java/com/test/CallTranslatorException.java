package com.test;

/**
 * 通话异常 with its code (60000 network, 60001 mode switch failed, 60003 no connection in 30 s,
 * 60004 no heartbeat in 30 s, 60005 network error, 60006 nobody answered in time, negative codes
 * from the voice engine).
 */
public class CallTranslatorException extends Exception {
    public final int code;

    public CallTranslatorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Puts the code in logs, which Throwable's default toString would leave out.
        return "CallTranslatorException{code=" + code + ", message=" + getMessage() + "}";
    }
}
