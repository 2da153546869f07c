/*
 * Wraps an address string; equality and hashing go by that exact string, so it can serve as a key,
 * and toURL parses it anew on each call.
 */
package com.test;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Address of an image on the network.
 */
public class UrlModel {
    private final String url;

    public UrlModel(String url) {
        this.url = url;
    }

    /**
     * A malformed string throws only here, never in the constructor.
     */
    public URL toURL() throws MalformedURLException {
        return new URL(url);
    }

    @Override
    public boolean equals(Object o) {
        // Compares exact text, so two addresses that differ only by a trailing slash are not
        // equal.
        return o instanceof UrlModel && url.equals(((UrlModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
