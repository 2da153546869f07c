/*
 * Callbacks for a file transfer: completion, failure and integer progress.
 */
package com.brarilin.framework.interf;

public interface OKFileCallBack {

    void success();

    void fail();

    void progress(int progess);
}
