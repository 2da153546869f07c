/*
 * A TextView that maps touches to single-tap, double-tap and long-press callbacks through a
 * GestureDetector created in the constructor. Each recognized gesture is passed, with this view,
 * to the matching listener field if that field is set.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 双击
 */

public class DoubliClickTextView extends TextView {


    /**
     * Built by the three-argument constructor, which the shorter constructors chain into.
     */
    public GestureDetector mGestureDetector;

    public interface DoubleOnclickListener {
        void onDoubleClick(View view);
    }

    public interface LongOnclickListener {
        void onLongClick(View view);
    }

    public interface SingleOnclickListener {
        void onClick(View view);
    }

    public LongOnclickListener mLongOnclickListener;
    public DoubleOnclickListener mDoubleOnclickListener;
    public SingleOnclickListener mSingleOnclickListener;

    public DoubliClickTextView(Context context) {
        this(context, null);
    }

    public DoubliClickTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed here and never passed to super.onTouchEvent, so TextView's own
        // touch handling does not run. Returning true also keeps the whole gesture flowing to the
        // detector.
        return true;
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickTextView.this);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mLongOnclickListener != null) {
                mLongOnclickListener.onLongClick(DoubliClickTextView.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only after the double-tap window expires with no second tap, so it never
            // overlaps a double click.
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickTextView.this);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public void setDoubleOnclickListener(DoubleOnclickListener doubleOnclickListener) {
        mDoubleOnclickListener = doubleOnclickListener;
    }

    public void setLongOnclickListener(LongOnclickListener longOnclickListener) {
        mLongOnclickListener = longOnclickListener;
    }

    public void setSingleOnclickListener(SingleOnclickListener singleOnclickListener) {
        mSingleOnclickListener = singleOnclickListener;
    }
}
