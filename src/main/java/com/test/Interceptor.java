package com.test;

import java.io.IOException;

/**
 * Sees every request of an {@link HttpClient} on its way out and its response on the way back.
 */
public interface Interceptor {
    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        HttpResponse proceed(Request request) throws IOException;
    }
}
