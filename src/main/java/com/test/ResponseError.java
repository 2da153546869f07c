/*
 * Bundles an internal error code with a server response code and message, and also parses the
 * message as JSON when it can.
 */
package com.test;

import org.json.JSONObject;

/**
 * 获取失败时的错误信息
 */
public class ResponseError {
    public final short errorCode;
    public final int responseCode;
    public final String responseMsg;
    public final JSONObject json;

    public ResponseError(short errorCode) {
        this(errorCode, 0, null);
    }

    public ResponseError(int responseCode, String responseMsg) {
        this((short) 0, responseCode, responseMsg);
    }

    /**
     * The other two constructors call this one and set whichever code they lack to zero. If the
     * message is null or not valid JSON, json stays null, because any exception from parsing is
     * swallowed.
     */
    public ResponseError(short errorCode, int responseCode, String responseMsg) {
        this.errorCode = errorCode;
        this.responseCode = responseCode;
        this.responseMsg = responseMsg;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseMsg);
        } catch (Exception e) {

        }
        json = jsonObject;
    }

    @Override
    public String toString() {
        return "[internal error code: " + errorCode + "] [response code: " + responseCode + "] [response msg: " + responseMsg + "]";
    }
}
