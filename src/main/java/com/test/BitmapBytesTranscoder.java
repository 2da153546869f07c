/*
 * Compresses a decoded Bitmap resource into an in-memory byte array with a fixed format and
 * quality, then releases the source resource. The no-argument constructor picks JPEG at quality
 * 100.
 */
package com.test;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link
 * android.graphics.Bitmap}s into byte arrays using {@link
 * android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compression must finish before recycle(), because recycling releases the bitmap that
        // get() returned. After this call the caller must not use toTranscode again.
        toTranscode.get().compress(compressFormat, quality, os);
        toTranscode.recycle();

        return new SimpleResource<byte[]>(os.toByteArray());
    }
}
