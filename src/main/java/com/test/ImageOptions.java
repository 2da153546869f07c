package com.test;

/**
 * Options of an image load (see {@link ImageRequest}).
 */
public class ImageOptions extends ImageOptionsBase {

    /** Options that round the image's corners. */
    public static ImageOptions transform(RoundedCornersTransform transformation) {
        ImageOptions options = new ImageOptions();
        options.transformation = transformation;
        return options;
    }

    /** Placeholder shown while the image loads. */
    public ImageOptions placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public ImageOptions error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /** Resizes the decoded image to width x height pixels. */
    public ImageOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageOptions format(BitmapFormat format) {
        rgb565 = format == BitmapFormat.PREFER_RGB_565;
        return this;
    }

    /** Images show at once here, without a fade, so this changes nothing. */
    public ImageOptions useAnimation(boolean animate) {
        return this;
    }

    /** Disk cache use; this loader keeps no disk cache, so it changes nothing. */
    public ImageOptions diskCacheStrategy(CacheStrategy strategy) {
        return this;
    }

    /** Same as {@link #diskCacheStrategy}. */
    public ImageOptions setStrategy(CacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }
}
