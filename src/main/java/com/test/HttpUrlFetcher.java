/*
 * Opens an HttpURLConnection to the URL and returns the response body stream on a 2xx status; on
 * any other status it disconnects and throws IOException.
 */
package com.test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Loads the bytes at a {@link UrlModel} over HTTP, with the given connect and read timeout.
 */
public class HttpUrlFetcher implements LoadData.Fetcher<InputStream> {
    private final UrlModel url;
    private final int timeout;

    public HttpUrlFetcher(UrlModel url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public InputStream load() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.toURL().openConnection();
        // The same timeout, in milliseconds, bounds both connecting and each read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        int code = connection.getResponseCode();
        // Integer division picks the status class: 200/100 and 204/100 give 2 and pass, while
        // 404/100 gives 4 and throws.
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        // The caller owns the returned stream and must close it.
        return connection.getInputStream();
    }
}
