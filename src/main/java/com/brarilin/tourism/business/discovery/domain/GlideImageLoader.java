/*
 * Loads images for the banner widget through Glide, with automatic disk caching and the default
 * article image shown both while loading and on failure.
 */
package com.brarilin.tourism.business.discovery.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.banner.loader.ImageLoader;
import com.test.DiskCacheStrategy;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;

/**
 * GlideImageLoader
 * <p>
 * 用Glide进行图片加载并显示
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.article_top_default_image)
                .error(R.drawable.article_top_default_image);

        // The request is built from the application context, not the context passed in, and the
        // path object is handed to load unchanged.
        RequestBuilder<Drawable> request = Glide.with(context.getApplicationContext())
                .load(path);
        request.apply(options);
        request.into(imageView);
    }
}
