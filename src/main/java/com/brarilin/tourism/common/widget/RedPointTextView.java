/*
 * Draws a small red dot in the top-right corner over the normal text when mTipVisibility is 1.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角可显示小红点的文字
 */
public class RedPointTextView extends TextView {
    /**
     * 1显示红点, 0不显示
     */
    public int mTipVisibility = 0;
    public Paint mPaint;

    public RedPointTextView(Context context) {
        this(context, null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
    }

    /**
     * invalidate forces a redraw, because onDraw reads the flag only when the view is drawn.
     */
    public void setRedVisibility(int visibility) {
        mTipVisibility = visibility;
        invalidate();
    }

    public int getTipVisibility() {
        return mTipVisibility;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the exact value 1 shows the dot; any other value hides it.
        if (mTipVisibility == 1) {
            // The radius is 3 dp in pixels. Example: density 3 gives a radius of 9 px centered at
            // (width - 9, 9), so the dot touches the top and right edges.
            float radius = getResources().getDisplayMetrics().density * 3;
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}
