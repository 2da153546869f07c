package com.test;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Starts image loads (see {@link ImageRequest}).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static ImageRequest<Drawable> with(Context context) {
        return new ImageRequest<>(context);
    }
}
