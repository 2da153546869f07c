package com.test;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener: called when a pull-down starts a refresh.
 */
public interface RefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
