/*
 * Stand-in for part of SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 */
package com.test;

/** How the header moves while pulled: slid in with the content, or stretched. */
public enum SpinnerStyle {
    Translate, Scale
}
