/*
 * Callbacks for a string request: success, failure with code, and cancellation.
 */
package com.brarilin.framework.interf;

public interface OKStringCallBack {
    void success(int method, String url);

    void fail(int errcode, String err);

    void cancle();
}
