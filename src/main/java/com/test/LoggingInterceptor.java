package com.test;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses through okhttp3's logging interceptor.
 */
public final class LoggingInterceptor implements okhttp3.Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    public void setLevel(Level level) {
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
