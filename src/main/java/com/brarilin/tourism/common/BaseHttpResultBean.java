/*
 * Carries a plain HTTP result: an int result flag, a status code string and a message string, each
 * read through a getter.
 */
package com.brarilin.tourism.common;

public class BaseHttpResultBean {

    /**
     * result is not checked against these constants anywhere in this class.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    //请求返回内容
    public int result;
    //请求返回状态码
    public String code;
    //请求返回提示信息
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }
}
