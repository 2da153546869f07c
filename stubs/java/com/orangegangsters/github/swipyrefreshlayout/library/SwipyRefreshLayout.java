package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.test.RefreshDirection;

/**
 * Stand-in for SwipyRefreshLayout: a layout around one scrolling view. Pulling down while the
 * view is at its top (direction TOP or BOTH), or up while it is at its bottom (BOTTOM or BOTH),
 * further than 64 dp starts a refresh: the spinner turns and the listener hears the direction.
 * setRefreshing shows or hides the spinner.
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshDirection direction);
    }

    private final int touchSlop;
    private final float trigger;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private RefreshDirection direction = RefreshDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private RefreshDirection refreshingFrom = RefreshDirection.TOP;
    private float downY;
    private float pull;
    private boolean dragging;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        // The arc's colour is fixed in this stub; the library's spinner takes its colours from
        // setColorSchemeColors or setColorSchemeResources.
        paint.setColor(0xFF3F51B5);
        setWillNotDraw(false);
    }

    public void setDirection(RefreshDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        pull = 0;
        invalidate();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean topAllowed() {
        View c = content();
        return direction != RefreshDirection.BOTTOM && c != null && !c.canScrollVertically(-1);
    }

    private boolean bottomAllowed() {
        View c = content();
        return direction != RefreshDirection.TOP && c != null && !c.canScrollVertically(1);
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
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && topAllowed()) || (dy < -touchSlop && bottomAllowed())) {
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
                pull = (ev.getY() - downY) / 2;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) >= trigger) {
                    refreshingFrom = pull > 0 ? RefreshDirection.TOP : RefreshDirection.BOTTOM;
                    refreshing = true;
                    pull = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onRefresh(refreshingFrom);
                    }
                } else {
                    pull = 0;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pull == 0) {
            return;
        }
        float r = trigger / 4;
        boolean atTop = refreshing ? refreshingFrom == RefreshDirection.TOP : pull > 0;
        float cy = atTop ? trigger / 2 : getHeight() - trigger / 2;
        arc.set(getWidth() / 2f - r, cy - r, getWidth() / 2f + r, cy + r);
        float sweep = refreshing ? 270 : Math.min(1f, Math.abs(pull) / trigger) * 270;
        float start = refreshing ? (System.currentTimeMillis() / 3) % 360 : -90;
        // The spinner is a plain arc drawn on the layout itself; the library shows a separate
        // circular progress view that moves with the pull.
        canvas.drawArc(arc, start, sweep, false, paint);
        if (refreshing) {
            postInvalidateOnAnimation();
        }
    }
}
