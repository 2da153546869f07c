package com.test;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * An okhttp3 client (so that Retrofit can use it) whose calls all go through the client that its
 * {@link Builder} configured.
 */
public class HttpClient extends OkHttpClient {
    private final OkHttpClient client;

    HttpClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Call newCall(okhttp3.Request request) {
        return client.newCall(request);
    }

    /** Prepares request; nothing is sent until the call is queued or executed. */
    public HttpCall a(Request request) {
        return new HttpCall(newCall(request.request));
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder addInterceptor(okhttp3.Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** Same as {@link #connectTimeout}. */
        public Builder a(long timeout, TimeUnit unit) {
            return connectTimeout(timeout, unit);
        }

        /** Same as {@link #readTimeout}. */
        public Builder b(long timeout, TimeUnit unit) {
            return readTimeout(timeout, unit);
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** Same as {@link #build}. */
        public HttpClient a() {
            return build();
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
