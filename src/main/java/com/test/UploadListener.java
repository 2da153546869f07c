package com.test;

/**
 * Hears how far an upload has got: the body's full size and the bytes written so far.
 */
public interface UploadListener {
    /**
     * currentSize over allSize gives the progress, e.g. 512 of 2048 bytes is 25 percent.
     */
    void uploadProgress(long allSize, long currentSize);
}
