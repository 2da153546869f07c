package com.brarilin.framework.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list: a RecyclerView that lays its items out top to bottom unless told otherwise.
 */
public class CommonRecyclerListView extends RecyclerView {
    /**
     * The list's layout manager, for callers that scroll it to a position.
     */
    public LinearLayoutManager linearLayoutManager;

    public CommonRecyclerListView(Context context) {
        this(context, null);
    }

    public CommonRecyclerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
    }
}
