/*
 * Turns a Drawable resource into a byte-array resource by picking a delegate from the drawable's
 * runtime type. Bitmap drawables go to bitmapTranscoder and GifDrawable goes to gifTranscoder; any
 * other type yields null. All three collaborators are fixed at construction.
 */
package com.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class DrawableTranscoder
        implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> resource, @NonNull Options options) {
        Drawable inDrawable = resource.get();
        if (inDrawable instanceof BitmapDrawable) {
            // The bitmap goes through BitmapUtils.obtain with the pool before it reaches the bitmap
            // transcoder.
            return bitmapTranscoder.transcode(BitmapUtils.obtain(((BitmapDrawable) inDrawable).getBitmap(), bitmapPool), options);
        } else if (inDrawable instanceof GifDrawable) {
            return gifTranscoder.transcode(toGifResource(resource), options);
        } else {
            // This is an unhandled Drawable type.
            return null;
        }

    }

    @NonNull
    public static Resource<GifDrawable> toGifResource(@NonNull Resource<Drawable> toConvert) {
        // Generic types are invariant, so the cast passes through the raw Resource type. It is
        // unchecked and holds only when the wrapped drawable is a GifDrawable, which transcode
        // checks before calling this.
        return (Resource<GifDrawable>) (Resource) toConvert;
    }
}
