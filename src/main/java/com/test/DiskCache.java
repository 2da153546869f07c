/*
 * File-backed cache keyed by CacheKey: getCachedFile may return null, put hands a Writer2 the File
 * to fill, and Factory.build may return null.
 */
package com.test;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public interface DiskCache {
    interface Writer2 {
        boolean write(@NonNull File file);
    }
    @Nullable
    File getCachedFile(CacheKey cacheKey);

    void put(CacheKey cacheKey, Writer2 writer2);

    /**
     * Used to construct a new disk cache.
     */
    interface Factory {
        @Nullable
        DiskCache build();
    }
}
