/*
 * Reports the outcome of an image compression, passing the file path either way.
 */
package com.brarilin.framework.interf;

public interface ImageCompressCallBack {
    void success(String filePath);

    void fail(String filePath);
}
