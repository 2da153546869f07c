package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's cancel check: polled while the file is sent.
 */
public interface UpCancellationSignal {

    boolean isCancelled();
}
