package com.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image load (see {@link ImageFetch}), started from {@link rf}.
 */
public class zf<T> extends ImageFetch {

    zf(Context context) {
        super(context);
    }

    /** Loads the image as a Bitmap. */
    @SuppressWarnings("unchecked")
    public zf<Bitmap> a() {
        asBitmap = true;
        return (zf<Bitmap>) this;
    }

    /** Sets what to load: a URL, a file path, a Uri, a File or a drawable resource id. */
    public zf<T> a(Object model) {
        this.model = model;
        return this;
    }

    public zf<T> a(fk options) {
        this.options = options;
        return this;
    }

    /** Starts the load into view. */
    public void a(ImageView view) {
        intoView(view);
    }

    /** Starts the load into target. */
    @SuppressWarnings("unchecked")
    public void a(final Target target) {
        intoTarget(new Receiver() {
            @Override
            public void onReady(Object resource) {
                target.onResourceReady(resource, null);
            }
        });
    }
}
