/*
 * Success means result equals "1"; the default "0" makes an unset result count as failure.
 */
package com.brarilin.iolht.http;

public class BaseResponse<T> {

    public int code;
    public String errorMsg;
    public String errorCode;
    public String errorDetail;
    public String result = "0";
    public T data;

    public boolean isSuccess() {
        return result.equals("1");
    }
}
