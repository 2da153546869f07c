/*
 * Forwards each integer value of a running ValueAnimator to the layout's c method, with true as
 * the second argument.
 */
package com.test;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmartRefreshLayout layout;

    public RefreshAnimatorListener(SmartRefreshLayout layout) {

        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, since the cast fails on any other type.
        int animatedValue = (int) animation.getAnimatedValue();
        layout.c(animatedValue,true);
    }
}
