/*
 * Plays a GIF resource through android.graphics.Movie, looping from the first drawn frame and
 * scaled to fit the view, and shows a still image when decoding gives no animation.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GifView widget: an ImageView that plays the animated GIF given by
 * setGifImage (decoded with android.graphics.Movie), drawn at the size set by setShowDimension;
 * a resource that is no animation shows as a still image.
 */
public class GifView extends ImageView {

    private Movie movie;
    private long start;
    private int showWidth;
    private int showHeight;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
        invalidate();
    }

    public void setGifImage(int resId) {
        try {
            movie = Movie.decodeStream(getResources().openRawResource(resId));
        } catch (RuntimeException e) {
            movie = null;
        }
        if (movie == null || movie.duration() <= 0) {
            movie = null;
            setImageResource(resId);
        }
        start = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec), resolveSize(showHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        movie.setTime((int) ((now - start) % movie.duration()));
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()),
                getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
