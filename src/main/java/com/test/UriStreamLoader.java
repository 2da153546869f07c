/*
 * Model loader for media store Uris that serves only thumbnail-sized requests; the nested factory
 * creates a new loader on each build call, using the context it was given.
 */
package com.test;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context appContext;

    public UriStreamLoader(Context context) {
        // Keeps the application context, which lives as long as the process, instead of the
        // caller's possibly shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context appContext;

        public UriStreamLoaderFactory(Context context) {
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiFactory multiFactory) {
            return new UriStreamLoader(this.appContext);
        }

        @Override
        public void teardown() {

        }
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return UriUtils.isMediaStoreUri(uri);
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        if (UriUtils.isThumbnailSize(width, height)) {
            return new LoadData<>(new UriDataFetcher(uri),
                    UriStreamOpener.fetcherFor(appContext, uri));
        }
        // Returning null declines any size that is not a thumbnail size.
        return null;
    }
}
