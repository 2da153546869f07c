/*
 * Draws a 1-pixel line under each list item. getItemOffsets reserves the space below each child,
 * and onDraw fills that space across the padded width.
 */
package com.brarilin.tourism.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间1像素的分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    public static final int DIVIDER_HEIGHT = 1;
    public Paint mPaint;

    public RecycleViewDivider(int dividerColor) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the bottom space, so the line drawn in onDraw does not cover item content.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Starts and ends inside the list padding, so the line matches the content width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom ignores view translation, so during item animations the line follows the
            // resting layout position.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
