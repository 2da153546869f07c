/*
 * Abstract strategy that loads an image from an untyped path object into the given ImageView, with
 * a Context for the loading library.
 */
package com.brarilin.tourism.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
