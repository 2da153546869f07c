package com.test;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface: the layout a refresh listener is
 * told about, which the listener ends with finishRefresh.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayMs);

    RefreshLayout finishRefresh(boolean success);
}
