package com.test;

import android.graphics.Bitmap;

/**
 * A change made to each decoded image before it is shown.
 */
public abstract class Transformation {
    /**
     * Returns the bitmap that is shown in place of source.
     */
    public abstract Bitmap transform(Bitmap source);
}
