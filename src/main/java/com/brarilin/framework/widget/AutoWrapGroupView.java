package com.brarilin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; setGrivate aligns each row.
 */
public class AutoWrapGroupView extends ViewGroup {
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_RIGHT = 1;
    public static final int GRAVITY_CENTER = 2;

    private int mGravity = GRAVITY_LEFT;
    private final int mSpacing;

    public AutoWrapGroupView(Context context) {
        this(context, null);
    }

    public AutoWrapGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp between children and between rows.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * GRAVITY_LEFT, GRAVITY_RIGHT or GRAVITY_CENTER.
     */
    public void setGrivate(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (bounded && rowWidth > 0 && rowWidth + mSpacing + w > maxWidth) {
                widest = Math.max(widest, rowWidth);
                height += rowHeight + mSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
        }
        widest = Math.max(widest, rowWidth);
        height += rowHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowStart = 0;
        while (rowStart < getChildCount()) {
            // Collect one row.
            int rowWidth = 0;
            int rowHeight = 0;
            int rowEnd = rowStart;
            while (rowEnd < getChildCount()) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    if (rowWidth > 0 && rowWidth + mSpacing + w > maxWidth) {
                        break;
                    }
                    rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                rowEnd++;
            }
            int left = getPaddingLeft();
            if (mGravity == GRAVITY_RIGHT) {
                left += maxWidth - rowWidth;
            } else if (mGravity == GRAVITY_CENTER) {
                left += (maxWidth - rowWidth) / 2;
            }
            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + mSpacing;
            }
            top += rowHeight + mSpacing;
            rowStart = rowEnd;
        }
    }
}
