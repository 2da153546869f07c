package com.test;

import android.widget.ImageView;

/**
 * Options of an image load (see {@link RequestBuilder}).
 */
public class RequestOptions extends ImageOptionsBase {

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

    /** Shows the preset's drawable while the image loads and when it fails. */
    public RequestOptions placeholders(Placeholders placeholders) {
        placeholderId = placeholders.drawableId;
        errorId = placeholders.drawableId;
        return this;
    }

    public RequestOptions centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Images show at once here, without a fade, so this changes nothing. */
    public RequestOptions dontAnimate() {
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        rgb565 = format == DecodeFormat.PREFER_RGB_565;
        return this;
    }

    /** Disk cache use; this loader keeps no disk cache, so it changes nothing. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
