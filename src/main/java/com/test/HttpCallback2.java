package com.test;

import java.io.IOException;

/**
 * Receives the outcome of a queued {@link HttpCall}, on the HTTP client's thread.
 */
public interface HttpCallback2 {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
