package com.test;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Options of an image load (see {@link zf}).
 */
public class fk extends ImageOptionsBase {

    /** Options that apply transformation to the image. */
    public static fk a(Transformation transformation) {
        return new fk().b(transformation);
    }

    /** Placeholder shown while the image loads. */
    public fk a(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public fk c(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public fk a(Drawable error) {
        this.error = error;
        return this;
    }

    /** Placeholder shown while the image loads. */
    public fk b(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Scales the image to fill the view, cropping what sticks out. */
    public fk b() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Scales the image to fit inside the view. */
    public fk d() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /** Shrinks the image to fit inside the view, never enlarging it. */
    public fk c() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    /** Resizes the decoded image to width x height pixels. */
    public fk b(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public fk b(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public fk a(Rf format) {
        rgb565 = format == Rf.PREFER_RGB_565;
        return this;
    }

    /** Disk cache use; this loader keeps no disk cache, so it changes nothing. */
    public fk a(Ng strategy) {
        return this;
    }

    /** Whether to skip the memory cache; this loader keeps none, so it changes nothing. */
    public fk a(boolean skipMemoryCache) {
        return this;
    }
}
