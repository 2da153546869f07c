package com.test;

import android.net.Uri;

/**
 * Cache key of the data at a Uri.
 */
public class UriDataFetcher {
    private final Uri uri;

    public UriDataFetcher(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // Equal whenever the Uris are equal, so two fetchers for one Uri share a cache entry.
        return o instanceof UriDataFetcher && uri.equals(((UriDataFetcher) o).uri);
    }

    @Override
    public int hashCode() {
        // Consistent with equals.
        return uri.hashCode();
    }
}
