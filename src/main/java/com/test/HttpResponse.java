package com.test;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * An HTTP response, held as an okhttp3 response.
 */
public final class HttpResponse {
    public final okhttp3.Response response;

    HttpResponse(okhttp3.Response response) {
        this.response = response;
    }

    /** Same as {@link #code}. */
    public int r() {
        return code();
    }

    public int code() {
        return response.code();
    }

    /** Same as {@link #body}. */
    public ResponseBody p() {
        return body();
    }

    public ResponseBody getBody() {
        return body();
    }

    public ResponseBody body() {
        return response.body();
    }

    public Headers headers() {
        return response.headers();
    }
}
