package com.test;

/**
 * Stand-in for SwipyRefreshLayout's direction (SwipyRefreshLayoutDirection): where a pull
 * starts a refresh - at the top, at the bottom, or both.
 */
public enum RefreshDirection {
    TOP,
    BOTTOM,
    BOTH
}
