package com.test;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Options of an image load (see {@link RequestBuilder}).
 */
public class RequestOptions extends ImageOptionsBase {

    /** Options that apply transformation to the image. */
    public static RequestOptions bitmapTransform(Transformation transformation) {
        // Starts from fresh options, so no earlier settings carry over.
        return new RequestOptions().transform(transformation);
    }

    /** Placeholder shown while the image loads. */
    public RequestOptions placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public RequestOptions error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public RequestOptions error(Drawable error) {
        this.error = error;
        return this;
    }

    /** Placeholder shown while the image loads. */
    public RequestOptions placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Shows the preset's drawable while the image loads and when it fails. */
    public RequestOptions placeholders(Placeholders placeholders) {
        // One drawable serves both loading and failure; it replaces ids set earlier by
        // placeholder(int) or error(int), and calls made later override it.
        placeholderId = placeholders.drawableId;
        errorId = placeholders.drawableId;
        return this;
    }

    public RequestOptions centerCrop() {
        // Scale types replace each other, so only the last of centerCrop, fitCenter and
        // centerInside applies.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Scales the image to fit inside the view. */
    public RequestOptions fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /** Shrinks the image to fit inside the view, never enlarging it. */
    public RequestOptions centerInside() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    /** Resizes the decoded image to width x height pixels. */
    public RequestOptions override(int width, int height) {
        // For example, override(200, 100) gives a 200 x 100 pixel image; the values are stored as
        // given.
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions transform(Transformation transformation) {
        // Only one transformation is kept; a second call replaces the first.
        this.transformation = transformation;
        return this;
    }

    /** Images show at once here, without a fade, so this changes nothing. */
    public RequestOptions dontAnimate() {
        return this;
    }

    /** Images show at once here, without a fade, so this changes nothing. */
    public RequestOptions useAnimation(boolean animate) {
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        // Any format other than PREFER_RGB_565 clears the flag, so a later call undoes an earlier
        // RGB_565 choice.
        rgb565 = format == DecodeFormat.PREFER_RGB_565;
        return this;
    }

    /** Disk cache use; this loader keeps no disk cache, so it changes nothing. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Whether to skip the memory cache; this loader keeps none, so it changes nothing. */
    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return this;
    }
}
