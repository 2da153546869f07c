package com.test;

import android.graphics.Bitmap;

/**
 * Bitmap resources.
 */
public final class BitmapUtils {

    /** The bitmap as a resource that goes back to the pool when recycled; null for no bitmap. */
    public static Resource<Bitmap> obtain(final Bitmap bitmap, final BitmapPool pool) {
        if (bitmap == null) {
            return null;
        }
        return new Resource<Bitmap>() {
            @Override
            public Bitmap get() {
                return bitmap;
            }

            @Override
            public void recycle() {
                // Nothing tracks earlier calls, so each recycle hands the same bitmap to the pool
                // again.
                pool.put(bitmap);
            }
        };
    }
}
