package com.test;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * Starts image loads (see {@link RequestBuilder}).
 */
public final class Glide {
    /**
     * Static entry points only; no instances.
     */
    private Glide() {
    }

    public static RequestBuilder<Drawable> with(Context context) {
        return new RequestBuilder<>(context);
    }

    /** Loads with the context of the fragment's activity. */
    public static RequestBuilder<Drawable> with(Fragment fragment) {
        // getActivity() is null once the fragment is detached, and the builder then gets a null
        // context.
        return new RequestBuilder<>(fragment.getActivity());
    }
}
