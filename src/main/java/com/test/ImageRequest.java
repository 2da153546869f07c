package com.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image load (see {@link ImageFetch}), started from {@link ImageLoader} or {@link ImageManager}.
 */
public class ImageRequest<T> extends ImageFetch {

    ImageRequest(Context context) {
        super(context);
    }

    /** Loads the image as a Bitmap. */
    @SuppressWarnings("unchecked")
    public ImageRequest<Bitmap> asBitmap() {
        asBitmap = true;
        return (ImageRequest<Bitmap>) this;
    }

    /** Sets what to load: a URL, a file path, a Uri, a File or a drawable resource id. */
    public ImageRequest<T> load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequest<T> apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        intoView(view);
    }
}
