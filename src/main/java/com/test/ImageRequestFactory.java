package com.test;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Starts image loads that hand their image to a target (see {@link ImageRequestBuilder}).
 */
public final class ImageRequestFactory {
    private ImageRequestFactory() {
    }

    public static ImageRequestBuilder<Drawable> with(Context context) {
        return new ImageRequestBuilder<>(context);
    }
}
