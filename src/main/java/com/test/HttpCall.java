package com.test;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request ready to run, held as an okhttp3 call.
 */
public final class HttpCall {
    public final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    /** Same as {@link #enqueue}. */
    public void a(HttpCallback2 callback) {
        enqueue(callback);
    }

    /** Runs the request in the background and hands its outcome to callback. */
    public void enqueue(final HttpCallback2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(HttpCall.this, new HttpResponse(response));
            }
        });
    }

    /** Runs the request on this thread. */
    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    public void cancel() {
        call.cancel();
    }
}
