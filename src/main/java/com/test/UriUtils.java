package com.test;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Checks on media-store Uris and thumbnail sizes.
 */
public final class UriUtils {
    private static final int MAX_THUMBNAIL_WIDTH = 512;
    private static final int MAX_THUMBNAIL_HEIGHT = 384;

    /** Whether the Uri is content in the media store. */
    public static boolean isMediaStoreUri(Uri uri) {
        // Needs both the content scheme and the media-store authority. Null gives false.
        return uri != null && "content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /** Whether the requested size is known and fits a thumbnail. */
    public static boolean isThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE marks an unknown size and never fits. E.g. 512x384 fits, but 513x384
        // does not.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= MAX_THUMBNAIL_WIDTH && height <= MAX_THUMBNAIL_HEIGHT;
    }
}
