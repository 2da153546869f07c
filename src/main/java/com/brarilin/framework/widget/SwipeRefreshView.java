package com.brarilin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The app's pull-to-refresh layout (pull down at the top or up at the bottom, as setDirection
 * says), used by the list pages.
 */
public class SwipeRefreshView extends SwipyRefreshLayout {

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
