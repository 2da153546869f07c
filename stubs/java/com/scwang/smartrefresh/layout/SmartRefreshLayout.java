package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.test.RefreshLayout;
import com.test.RefreshListener;
import com.test.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout: a layout around one scrolling view. Pulling down while the
 * view is at its top further than 64 dp starts a refresh: the content stays pulled with a
 * "Refreshing" header and the listener is called; finishRefresh (now or after a delay) lets the
 * content back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float trigger;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RefreshListener listener;
    private boolean refreshing;
    private float downY;
    private float offset;
    private boolean dragging;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            setOffset(0);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        trigger = 64 * density;
        text.setTextSize(14 * density);
        text.setColor(0xFF666666);
        text.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    /** Child layout parameters: how a header moves (spinner style) and its background colour. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public SpinnerStyle spinnerStyle;
        public int backgroundColor;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Moves the content to the given pull offset (a header animation drives this). */
    public void c(int offset, boolean animating) {
        if (!dragging || animating) {
            setOffset(Math.max(0, offset));
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        removeCallbacks(finish);
        postDelayed(finish, Math.max(0, delayMs));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the content snaps back at once; the library may hold the
        // header briefly and show a success or failure state.
        removeCallbacks(finish);
        finish.run();
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setOffset(float value) {
        offset = value;
        View c = content();
        if (c != null) {
            c.setTranslationY(value);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View c = content();
                if (ev.getY() - downY > touchSlop && c != null && !c.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= trigger) {
                    refreshing = true;
                    setOffset(trigger);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            String label = refreshing ? "Refreshing" : offset >= trigger ? "Release to refresh" : "Pull to refresh";
            canvas.drawText(label, getWidth() / 2f, offset / 2 + text.getTextSize() / 2, text);
        }
    }
}
