/*
 * Turns a URL model into a load request whose data comes as an InputStream from HttpUrlFetcher,
 * with a per-request timeout option that defaults to 2500. The factory owns one ModelCache shared
 * by every loader it builds, so equal models resolve to one cached instance before the fetcher is
 * created. handles accepts every model.
 */
package com.test;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * A simple model loader for loading data from {@link HttpUrlFetcher}.
 */
public class HttpUrlModelLoader implements ModelLoader<UrlModel, InputStream> {
    @SuppressWarnings("WeakerAccess")
    public static final Option<Integer> TIMEOUT_OPTION =
        Option.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    public final ModelCache<UrlModel, UrlModel> modelCache;

    public HttpUrlModelLoader(@Nullable ModelCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
        @NonNull UrlModel model,
        int width,
        int height,
        @NonNull Options options) {
        // Reuse a cached equal model instance when one is available.
        UrlModel url = model;
        // On a miss the incoming model is stored and used; on a hit the earlier equal instance
        // replaces it. Width and height are not used as keys, since every lookup uses 0 by 0, so
        // all sizes share one entry.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // If the caller sets no timeout, options.get yields the option's default of 2500.
        int timeout = options.get(TIMEOUT_OPTION);
        return new LoadData<InputStream>(url, new HttpUrlFetcher(url, timeout));
    }

    /**
     * The default factory for {@link HttpUrlModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * The cache is created once per factory, so every loader the factory builds shares it.
         */
        public final ModelCache<UrlModel, UrlModel> modelCache = new ModelCache<>(500L);

        @Override
        @NonNull
        public ModelLoader<UrlModel, InputStream> build(MultiFactory multiFactory) {
            return new HttpUrlModelLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    @Override
    public boolean handles(@NonNull UrlModel model) {
        return true;
    }
}
