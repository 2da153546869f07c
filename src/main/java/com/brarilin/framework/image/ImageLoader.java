/*
 * Fills ImageViews from a URL string, a resource id or any other source object with one static
 * call. Each method builds a RequestOptions (disk cache policy, optional scaling with centerCrop,
 * fitCenter or centerInside, and optionally one drawable used as both placeholder and error
 * image). It then gets a RequestBuilder from Glide.with, applies the options and hands the builder
 * to a view or a custom target. Only the two aysn methods defer work; they post the matching
 * synchronous call to the shared main-looper handler. Most methods pass the application context
 * rather than the caller's own context.
 */
package com.brarilin.framework.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.test.DiskCacheStrategy;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;
import com.test.SimpleTarget;
import com.test.Target;
import com.test.Transformation;
import com.test.Transition;

public class ImageLoader {

    /**
     * Bound to the main looper when the class loads, so anything posted through it runs on the UI
     * thread whichever thread posts. The aysn methods depend on this, and because it is public,
     * other code can post to it as well.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 加载任意来源的图片
     */
    public static void with(Context context, final ImageView imageView, Object path) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Overload choice decides which method runs. A String argument binds to the String
        // overload and a primitive int to the resource-id overload, so this one gets every other
        // source object. A boxed Integer also lands here, because choosing the int overload would
        // need unboxing. A null literal goes to the String overload, since String is more specific
        // than Object.
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    /**
     * 投递到主线程加载
     */
    public static void aysnWithCenterCrop(final Context context, final ImageView imageView, final String path, final int errDrawableId) {
        // The context, view, path and id are captured now, but getApplicationContext and the load
        // run only when the main thread executes this Runnable. So the method returns before any
        // request exists.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                withCenterCrop(context.getApplicationContext(), imageView, path, errDrawableId);
            }
        };
        handler.post(runnable);
    }

    /**
     * Same deferral as aysnWithCenterCrop, except the posted call scales with fitCenter instead of
     * cropping.
     */
    public static void aysnWithFitCenter(final Context context, final ImageView imageView, final String path, final int errDrawableId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                withFitCenter(context.getApplicationContext(), imageView, path, errDrawableId);
            }
        };
        handler.post(runnable);
    }


    /**
     * 使用默认option
     */
    public static void with(Context context, final ImageView imageView, String path) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike most methods here, this passes the caller's context straight to Glide.with
        // instead of its application context. Whatever context the caller supplies reaches the
        // request builder unchanged.
        RequestBuilder<Drawable> load = Glide.with(context).load(path);
        load.apply(options);
        load.into(imageView);
    }

    /**
     * 带错误图和占位图
     */
    public static void with(Context context, final ImageView imageView, String path, int errDrawableId) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(errDrawableId).placeholder(errDrawableId);
        // errDrawableId serves as both the error and the placeholder image, so the same drawable
        // appears while loading and after a failure.
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void with(Context context, final ImageView imageView, int defaultDrawableId) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The resource id is boxed and passed as the load source. It goes through the same options
        // and into call as a URL would.
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(Integer.valueOf(defaultDrawableId));
        load.apply(options);
        load.into(imageView);
    }

    /**
     * 加载到自定义target，资源就绪后再设置到imageView
     */
    public static void withNoInto(Context context, final ImageView imageView, String path, int errDrawableId) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(errDrawableId);
        // No view is given to the request, so imageView changes only when onResourceReady runs in
        // the SimpleTarget below. Unlike the other overloads that take errDrawableId, this one
        // sets it only as a placeholder and configures no error image.
        RequestBuilder<Drawable> load = Glide.with(context).load(path);
        load.apply(options);
        load.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });
    }

    /**
     * Each ForSource method matches the same-named method without the suffix and the same
     * parameters, except that it caches with DiskCacheStrategy.RESOURCE instead of ALL. The one
     * exception is the Target overload, which has no such counterpart.
     */
    public static void withCenterCropForSource(Context context, final ImageView imageView, String path, int errDrawableId) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //hint: 一些特有参数，根据情况而设置，例如placeholder: 图片加载出来前，显示的是什么图片
                .error(errDrawableId) // 用在url为null或url地址的图片加载失败,资源下载不下来
                .placeholder(errDrawableId); // 只有在imageView有控件大小，开始加载时才会显示，用作加载图片时的占位图
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withCenterCropForSource(Context context, final ImageView imageView, String path) {
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withCenterCrop(Context context, final ImageView imageView, String path) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withCenterCrop(Context context, final ImageView imageView, String path, int errDrawableId) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                //hint: 一些特有参数，根据情况而设置，例如placeholder: 图片加载出来前，显示的是什么图片
                .error(errDrawableId) // 用在url为null或url地址的图片加载失败
                .placeholder(errDrawableId); // 只有在imageView有控件大小，开始加载时才会显示，用作加载图片时的占位图
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }


    public static void withFitCenterForSource(Context context, final ImageView imageView, String path, int errDrawableId) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //hint: 一些特有参数，根据情况而设置，例如placeholder: 图片加载出来前，显示的是什么图片
                .error(errDrawableId) // 用在url为null或url地址的图片加载失败
                .placeholder(errDrawableId); // 只有在imageView有控件大小，开始加载时才会显示，用作加载图片时的占位图
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withFitCenterForSource(Context context, final ImageView imageView, String path, Target target) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The same builder is started twice with identical source and options: first into the
        // caller's target, then into imageView.
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(target);
        //hint: 将图片显示
        load.into(imageView);
    }

    public static void withFitCenterForSource(Context context, final ImageView imageView, String path) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withFitCenter(Context context, final ImageView imageView, String path) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void withFitCenter(Context context, final ImageView imageView, String path, int errDrawableId) {

        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().fitCenter()
                .error(errDrawableId) // 用在url为null或url地址的图片加载失败
                .placeholder(errDrawableId)// 只有在imageView有控件大小，开始加载时才会显示，用作加载图片时的占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    /**
     * path must be non-null, because equals is called on it before anything else. The tag is read
     * here but never written, so the early return happens only when other code has set the view's
     * tag to the same path string.
     */
    public static void with2Tag(Context context, final ImageView imageView, String path, int errDrawableId) {
        // 与imageView当前tag相同则不重复加载
        if (path.equals(imageView.getTag()))
            return;
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions().centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errDrawableId) // 用在url为null或url地址的图片加载失败
                .placeholder(errDrawableId); // 只有在imageView有控件大小，开始加载时才会显示，用作加载图片时的占位图
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(path);
        load.apply(options);
        load.into(imageView);
    }

    public static void with(Context context, final ImageView imageView, int defaultDrawableId, Transformation transformation) {
        //options: 可以设置一些图片属性，例如动画效果方式，图片大小，是否缓存原始图片等等
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(transformation);
        // Matches the plain resource-id overload, except that the caller's transformation is added
        // to the options after the disk policy.
        RequestBuilder<Drawable> load = Glide.with(context.getApplicationContext()).load(Integer.valueOf(defaultDrawableId));
        load.apply(options);
        load.into(imageView);
    }


}
