package com.test;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * What an image load shows while it runs and when it fails, and how the decoded image is sized,
 * scaled and transformed. RequestOptions sets these fields.
 */
public abstract class ImageOptionsBase {
    /**
     * Id 0 means no resource; a set Drawable takes priority over the id.
     */
    int placeholderId;
    Drawable placeholder;
    int errorId;
    Drawable error;
    ImageView.ScaleType scaleType;
    /**
     * Both width and height must be above 0 for the loader to scale.
     */
    int width;
    int height;
    boolean rgb565;
    Transformation transformation;
}
