package com.qiniu.android.storage;

import java.util.Map;

/**
 * Stand-in for the Qiniu SDK's upload options: extra form fields, the file's MIME type,
 * (the CRC flag), a progress callback and a cancel check; each may be null.
 */
public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
            UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        // Never read here, unlike Qiniu's SDK, which checks a CRC.
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
