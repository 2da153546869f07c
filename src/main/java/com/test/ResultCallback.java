package com.test;

/**
 * Success carries no payload. Failure carries only an int reason code.
 */
public interface ResultCallback {

    void onSuccess();

    /**
     * @param reason 失败原因
     */
    void onError(int reason);
}
