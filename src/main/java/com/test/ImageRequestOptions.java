package com.test;

/**
 * Options of an image load (see {@link ImageRequestBuilder}).
 */
public class ImageRequestOptions extends ImageOptionsBase {

    /** Disk cache use; this loader keeps no disk cache, so it changes nothing. */
    public ImageRequestOptions cacheMode(CacheMode mode) {
        return this;
    }
}
