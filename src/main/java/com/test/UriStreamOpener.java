/*
 * Wraps a Uri in a fetcher that opens the stream only when load is called, not when the fetcher is
 * made.
 */
package com.test;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the content at a Uri through the content resolver.
 */
public final class UriStreamOpener {

    public static LoadData.Fetcher<InputStream> fetcherFor(final Context context, final Uri uri) {
        return new LoadData.Fetcher<InputStream>() {
            @Override
            public InputStream load() throws FileNotFoundException {
                InputStream in = context.getContentResolver().openInputStream(uri);
                // A null from the resolver becomes FileNotFoundException, so load returns a stream
                // or throws; nothing here closes that stream.
                if (in == null) {
                    throw new FileNotFoundException("No content at " + uri);
                }
                return in;
            }
        };
    }
}
