package com.brarilin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A clickable container that answers a tap with a ripple from the touch point; the listener is
 * told when the ripple has finished (RIPPLE_DURATION ms after the tap).
 */
public class RippleView extends RelativeLayout {
    public static final int RIPPLE_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private long mRippleStart;
    private boolean mRippleRunning;
    private OnRippleCompleteListener mOnRippleCompleteListener;

    private final Runnable mRippleEnd = new Runnable() {
        @Override
        public void run() {
            mRippleRunning = false;
            invalidate();
            if (mOnRippleCompleteListener != null) {
                mOnRippleCompleteListener.onComplete(RippleView.this);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mX == 0 && mY == 0) {
            mX = getWidth() / 2f;
            mY = getHeight() / 2f;
        }
        mRippleStart = SystemClock.uptimeMillis();
        mRippleRunning = true;
        removeCallbacks(mRippleEnd);
        postDelayed(mRippleEnd, RIPPLE_DURATION);
        invalidate();
        return true;
    }

    /**
     * Selects this view from code: the listener runs at once, without a ripple.
     */
    public void click() {
        if (mOnRippleCompleteListener != null) {
            mOnRippleCompleteListener.onComplete(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mRippleRunning) {
            return;
        }
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mRippleStart) / (float) RIPPLE_DURATION);
        float maxRadius = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
        mPaint.setAlpha((int) (90 * (1f - fraction)));
        canvas.drawCircle(mX, mY, maxRadius * fraction, mPaint);
        postInvalidateOnAnimation();
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
