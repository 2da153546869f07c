/*
 * Holds the outcome of an HTTP request that returns JSON: an int result flag, error code, message
 * and detail strings, and a JSON array payload. Each value is read through a plain getter.
 */
package com.brarilin.tourism.common;

import com.google.gson.JsonArray;

public class BaseHttpGetResultBean {

    /**
     * The class never reads result itself; these constants name the two values callers can compare
     * it against.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    //请求返回内容
    public int result;
    //返回错误码
    public String errorCode;
    //返回错误信息
    public String errorMsg;
    //返回错误详细信息
    public String errorDetail;
    //数据（请求返回内容为json情况）
    public JsonArray data;

    /**
     * data has no initializer, so it reads as null until something assigns it.
     */
    public JsonArray getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResult() {
        return result;
    }
}
