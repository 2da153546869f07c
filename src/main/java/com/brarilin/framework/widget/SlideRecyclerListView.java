package com.brarilin.framework.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The vertical list of the collection and package pages: a RecyclerView laid out top to bottom
 * unless told otherwise.
 */
public class SlideRecyclerListView extends RecyclerView {

    public SlideRecyclerListView(Context context) {
        this(context, null);
    }

    public SlideRecyclerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
