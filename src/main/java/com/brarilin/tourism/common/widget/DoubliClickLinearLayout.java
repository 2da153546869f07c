/*
 * A LinearLayout that turns raw touches into single-tap, double-tap, long-press and vertical fling
 * callbacks. Every touch event goes to a GestureDetector built in the constructor. Its inner
 * listener forwards each recognized gesture, with this layout as the view, to whichever of the
 * four public listener fields is set. Listeners can be set or replaced at any time, and a null
 * field just drops that gesture.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 双击
 */

public class DoubliClickLinearLayout extends LinearLayout {


    /**
     * Created once in the three-argument constructor, which the other two constructors reach by
     * chaining, so it is not null after construction.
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

    public interface OnFlingListener {
        void onFling(View view,FlingDirect direct);
    }

    public enum FlingDirect {
        Top, Bottom
    }

    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    public OnFlingListener mOnFlingListener;
    public LongOnclickListener mLongOnclickListener;
    public DoubleOnclickListener mDoubleOnclickListener;
    public SingleOnclickListener mSingleOnclickListener;

    public DoubliClickLinearLayout(Context context) {
        this(context, null);
    }

    public DoubliClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view. Returning false on the down event would stop the detector from
        // seeing the move, up and second-tap events it needs.
        return true;
    }

    /**
     * Each override calls its listener only when the field is non-null. The base-class return
     * values it passes back are ignored by onTouchEvent.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickLinearLayout.this);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mLongOnclickListener != null) {
                mLongOnclickListener.onLongClick(DoubliClickLinearLayout.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Called only after the double-tap timeout passes without a second tap, so one double
            // tap does not also report a single click.
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickLinearLayout.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The direction depends only on the sign of velocityY, because screen y grows
            // downward: 1500 gives Bottom, while -1500 or exactly 0 gives Top. velocityX is not
            // consulted, so a mostly sideways fling is still reported as Top or Bottom.
            if (velocityY > 0){
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFling(DoubliClickLinearLayout.this,FlingDirect.Bottom);
                }
            }else {
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFling(DoubliClickLinearLayout.this,FlingDirect.Top);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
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

    public void setOnFlingListener(OnFlingListener flingListener) {
        mOnFlingListener = flingListener;
    }
}
