package com.test;

import android.graphics.drawable.Drawable;

/**
 * Drawable of an animated GIF.
 */
public abstract class GifDrawable extends Drawable {
}
