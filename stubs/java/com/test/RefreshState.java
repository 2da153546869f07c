/*
 * Stand-in for part of SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 */
package com.test;

/** States of a refresh layout. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
