package com.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image load (see {@link ImageFetch}), started from {@link Glide}.
 */
public class RequestBuilder<T> extends ImageFetch {

    RequestBuilder(Context context) {
        super(context);
    }

    /** Loads the image as a Bitmap. */
    @SuppressWarnings("unchecked")
    public RequestBuilder<Bitmap> asBitmap() {
        asBitmap = true;
        // Only the flag changes; the same object comes back under a new type, which is why the
        // cast is unchecked.
        return (RequestBuilder<Bitmap>) this;
    }

    /** Sets what to load: a URL, a file path, a Uri, a File or a drawable resource id. */
    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        intoView(view);
    }

    /** Starts the load into target. */
    @SuppressWarnings("unchecked")
    public void into(final Target target) {
        // Wraps target so the loaded resource reaches onResourceReady, with null as the second
        // argument.
        intoTarget(new Receiver() {
            @Override
            public void onReady(Object resource) {
                target.onResourceReady(resource, null);
            }
        });
    }
}
