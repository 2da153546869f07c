/*
 * A RelativeLayout that reports single taps, double taps and long presses through three optional
 * listeners. All touches go to a GestureDetector made in the constructor, and its inner listener
 * calls the matching listener with this layout. Fling gestures are not forwarded.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 双击
 */

public class DoubliClickRelativeLayout extends RelativeLayout {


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

    public DoubliClickRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubliClickRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Consuming every event, including the down event, is what lets the detector receive the
        // later events of a tap or press.
        return true;
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reported on the second tap's down event; a null listener simply drops it.
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickRelativeLayout.this);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Runs once the press is held past the system long-press timeout. The base call does
            // nothing, so the listener is notified right away.
            super.onLongPress(e);
            if (mLongOnclickListener != null) {
                mLongOnclickListener.onLongClick(DoubliClickRelativeLayout.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Called only once the double-tap window closes without a second tap, so a single
            // click and a double click are never both reported for one gesture.
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickRelativeLayout.this);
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
