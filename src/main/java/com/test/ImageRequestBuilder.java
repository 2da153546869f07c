package com.test;

import android.content.Context;

/**
 * An image load (see {@link ImageFetch}) that hands its image to a target, started from
 * {@link ImageRequestFactory}.
 */
public class ImageRequestBuilder<T> extends ImageFetch {

    ImageRequestBuilder(Context context) {
        super(context);
    }

    /** Sets what to load: a URL, a file path, a Uri, a File or a drawable resource id. */
    public ImageRequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageRequestOptions options) {
        this.options = options;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void into(final SimpleImageTarget<T> target) {
        intoTarget(new Receiver() {
            @Override
            public void onReady(Object resource) {
                target.onResourceReady((T) resource, null);
            }
        });
    }
}
