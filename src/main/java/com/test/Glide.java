package com.test;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Starts image loads (see {@link RequestBuilder}).
 */
public final class Glide {
    private Glide() {
    }

    public static RequestBuilder<Drawable> with(Context context) {
        return new RequestBuilder<>(context);
    }
}
