/*
 * Runs one image load. intoView or intoTarget wraps its receiver, and start copies the model and
 * options, then decodes on a worker thread. decode chooses a loading path by the model's type or
 * text, then scales and transforms the bitmap. The result, or null on failure, is posted back to
 * the main thread. CURRENT maps each view to the last load started into it, so an older load's
 * result is dropped.
 */
package com.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One image load: reads the model (an http(s) URL through okhttp3, a file path or file:// URL, a
 * content Uri, a File, or a drawable resource id) off the main thread, decodes it with
 * BitmapFactory, applies the options and hands the result to an ImageView or a receiver on the main
 * thread. A newer load into the same view replaces an older one.
 */
public class ImageFetch {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * A cached pool makes a new thread when none is idle, so concurrent loads are not queued
     * behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    /**
     * Results are posted here because views may only be touched on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded ImageView drop out of the map; the value is the last fetch started
     * into that view.
     */
    private static final Map<ImageView, ImageFetch> CURRENT = new WeakHashMap<>();
    /**
     * Default options: no placeholder, no error drawable, no sizing and no transformation, since
     * every field is zero or null.
     */
    private static final ImageOptionsBase NO_OPTIONS = new ImageOptionsBase() {
    };

    final Context context;
    Object model;
    ImageOptionsBase options = NO_OPTIONS;
    /**
     * True hands the receiver a Bitmap; false wraps the bitmap in a BitmapDrawable.
     */
    boolean asBitmap;

    interface Receiver {
        void onReady(Object resource);
    }

    ImageFetch(Context context) {
        this.context = context;
    }

    /** Shows the placeholder, then the image (or the error drawable when it can't be had). */
    void intoView(final ImageView view) {
        // Registering before the load starts makes any earlier fetch into this view stale; its
        // onReady then finds another fetch in the map and returns.
        CURRENT.put(view, this);
        if (options.scaleType != null) {
            view.setScaleType(options.scaleType);
        }
        // An explicit drawable wins over a resource id, and an id of 0 means none.
        final Drawable placeholder = drawable(options.placeholder, options.placeholderId);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        start(new Receiver() {
            @Override
            public void onReady(Object resource) {
                // Drops the result of a load that a newer load into the same view has replaced.
                if (CURRENT.get(view) != ImageFetch.this) {
                    return;
                }
                // Removed once done, so the map doesn't keep this fetch.
                CURRENT.remove(view);
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource != null) {
                    view.setImageDrawable((Drawable) resource);
                } else if (drawable(options.error, options.errorId) != null) {
                    view.setImageDrawable(drawable(options.error, options.errorId));
                }
            }
        });
    }

    /** Hands the image to receiver; a failed load reaches it not at all. */
    void intoTarget(final Receiver receiver) {
        start(new Receiver() {
            @Override
            public void onReady(Object resource) {
                if (resource != null) {
                    receiver.onReady(resource);
                }
            }
        });
    }

    private void start(final Receiver receiver) {
        // The fields are copied so that changes to this object after start don't affect the
        // running load.
        final Object model = this.model;
        final ImageOptionsBase options = this.options;
        final boolean asBitmap = this.asBitmap;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Object resource = null;
                try {
                    Bitmap bitmap = decode(model, options);
                    if (bitmap != null) {
                        resource = asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
                    }
                } catch (Exception e) {
                    Log.w("ImageFetch", "can't load " + model, e);
                }
                final Object result = resource;
                // The result is posted even when it is null, so intoView can show the error
                // drawable.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReady(result);
                    }
                });
            }
        });
    }

    private Bitmap decode(Object model, ImageOptionsBase options) throws Exception {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the default 4.
        if (options.rgb565) {
            decode.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap;
        // An Integer model is read as a drawable resource id.
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model, decode);
        } else if (model instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) model).getPath(), decode);
        } else if (model instanceof Uri && !"http".equals(((Uri) model).getScheme()) && !"https".equals(((Uri) model).getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream((Uri) model)) {
                bitmap = BitmapFactory.decodeStream(in, null, decode);
            }
        } else if (model == null || model.toString().isEmpty()) {
            return null;
        } else if (model.toString().startsWith("http://") || model.toString().startsWith("https://")) {
            try (Response response = HTTP.newCall(new okhttp3.Request.Builder().url(model.toString()).build()).execute()) {
                // A non-2xx response gives null; try-with-resources closes the response either
                // way.
                if (!response.isSuccessful()) {
                    return null;
                }
                byte[] bytes = response.body().bytes();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decode);
            }
        } else {
            String path = model.toString();
            bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring("file://".length()) : path, decode);
        }
        // Scales only when both sizes are positive, to exactly that size without keeping the
        // aspect ratio: 400x300 with 100x100 becomes 100x100.
        if (bitmap != null && options.width > 0 && options.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        // The transformation runs after scaling, so it sees the scaled bitmap.
        if (bitmap != null && options.transformation != null) {
            bitmap = options.transformation.transform(bitmap);
        }
        return bitmap;
    }

    private Drawable drawable(Drawable drawable, int id) {
        return drawable != null ? drawable : id != 0 ? context.getDrawable(id) : null;
    }
}
