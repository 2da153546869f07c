package com.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Starts image loads (see {@link zf}).
 */
public final class rf {
    private rf() {
    }

    public static zf<Drawable> e(Context context) {
        return new zf<>(context);
    }

    public static zf<Drawable> a(Activity activity) {
        return new zf<>(activity);
    }
}
