package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's upload response info: the HTTP status of the upload and, when it
 * failed, the reason.
 */
public final class ResponseInfo {

    /** Status used when no HTTP answer came (network error, unreadable file). */
    public static final int NETWORK_ERROR = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
