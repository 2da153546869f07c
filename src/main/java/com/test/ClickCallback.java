package com.test;

import android.view.View;

/**
 * Click listener set by the generated view binders; hands each click to doClick.
 */
public abstract class ClickCallback implements View.OnClickListener {

    /**
     * Final, so subclasses handle clicks only in doClick.
     */
    @Override
    public final void onClick(View v) {
        doClick(v);
    }

    public abstract void doClick(View v);
}
