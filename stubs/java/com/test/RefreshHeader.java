/*
 * Stand-in for part of SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 */
package com.test;

import android.view.View;

/** The header a refresh layout shows above its content while pulled. */
public interface RefreshHeader {
    SpinnerStyle getSpinnerStyle();

    View getView();

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void setPrimaryColors(int... colors);

    /** Called when the refresh ends; returns how long (ms) the header stays to show the result. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onPulling(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onMoving(float percent, int offset, int headerHeight);

    void onReleased(RefreshLayout refreshLayout, int offset, int headerHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
