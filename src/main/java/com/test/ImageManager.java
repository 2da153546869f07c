package com.test;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * Starts image loads (see {@link ImageRequest}).
 */
public final class ImageManager {
    private ImageManager() {
    }

    public static ImageRequest<Drawable> with(Context context) {
        return new ImageRequest<>(context);
    }

    /** Loads with the context of the fragment's activity. */
    public static ImageRequest<Drawable> with(Fragment fragment) {
        return new ImageRequest<>(fragment.getActivity());
    }
}
