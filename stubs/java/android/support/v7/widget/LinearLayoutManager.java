// Stand-in for LinearLayoutManager (com.android.support:recyclerview-v7): places the item views of
// the RecyclerView stand-in one after another, vertically or horizontally, spanCount to a line.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;
    int spanCount = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** Scrolls here jump at once, so none is ever still running. */
    public boolean isSmoothScrolling() {
        return false;
    }

    /** The first item whose view shows in the scrolled window, or -1 when there is none. */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (shows(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The last item whose view shows in the scrolled window, or -1 when there is none. */
    public int findLastVisibleItemPosition() {
        for (int i = recyclerView == null ? -1 : recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (shows(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean shows(View child) {
        boolean vertical = canScrollVertically();
        int start = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
        int end = start + (vertical ? recyclerView.getHeight() : recyclerView.getWidth());
        return (vertical ? child.getBottom() : child.getRight()) > start && (vertical ? child.getTop() : child.getLeft()) < end;
    }

    @Override
    int[] measure(RecyclerView parent, int widthSpec, int heightSpec) {
        boolean vertical = canScrollVertically();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom();
        boolean crossKnown = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
        int cell = crossKnown ? Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding) / spanCount : 0;
        int cellSpec = View.MeasureSpec.makeMeasureSpec(cell, crossKnown ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        int freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int main = 0;
        int line = 0;
        int cross = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect o = parent.offsets(child);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (vertical) {
                child.measure(ViewGroup.getChildMeasureSpec(cellSpec, o.left + o.right, lp.width),
                        ViewGroup.getChildMeasureSpec(freeSpec, o.top + o.bottom, lp.height));
                line = Math.max(line, child.getMeasuredHeight() + o.top + o.bottom);
                cross = Math.max(cross, child.getMeasuredWidth() + o.left + o.right);
            } else {
                child.measure(ViewGroup.getChildMeasureSpec(freeSpec, o.left + o.right, lp.width),
                        ViewGroup.getChildMeasureSpec(cellSpec, o.top + o.bottom, lp.height));
                line = Math.max(line, child.getMeasuredWidth() + o.left + o.right);
                cross = Math.max(cross, child.getMeasuredHeight() + o.top + o.bottom);
            }
            if (i % spanCount == spanCount - 1 || i == parent.getChildCount() - 1) {
                main += line;
                line = 0;
            }
        }
        int crossSize = crossKnown ? View.MeasureSpec.getSize(crossSpec)
                : cross * Math.min(spanCount, Math.max(1, parent.getChildCount())) + crossPadding;
        return vertical ? new int[]{crossSize, main + parent.getPaddingTop() + parent.getPaddingBottom()}
                : new int[]{main + parent.getPaddingLeft() + parent.getPaddingRight(), crossSize};
    }

    @Override
    void layout(RecyclerView parent) {
        boolean vertical = canScrollVertically();
        int cell = vertical ? (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / spanCount
                : (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) / spanCount;
        int main = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int line = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect o = parent.offsets(child);
            int crossStart = (i % spanCount) * cell;
            if (vertical) {
                int left = parent.getPaddingLeft() + crossStart + o.left;
                child.layout(left, main + o.top, left + child.getMeasuredWidth(), main + o.top + child.getMeasuredHeight());
                line = Math.max(line, child.getMeasuredHeight() + o.top + o.bottom);
            } else {
                int top = parent.getPaddingTop() + crossStart + o.top;
                child.layout(main + o.left, top, main + o.left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                line = Math.max(line, child.getMeasuredWidth() + o.left + o.right);
            }
            if (i % spanCount == spanCount - 1) {
                main += line;
                line = 0;
            }
        }
    }
}
