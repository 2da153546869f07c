/*
 * Stand-in for part of SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 */
package com.test;

/** What a header may ask of its refresh layout. */
public interface RefreshKernel {
    void requestDrawBackgroundForHeader(int backgroundColor);
}
