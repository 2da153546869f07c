package com.test;

import android.graphics.Bitmap;

/**
 * Keeps bitmaps for reuse.
 */
public interface BitmapPool {
    /**
     * Called from the BitmapUtils resource's recycle once the bitmap is done with.
     */
    void put(Bitmap bitmap);
}
