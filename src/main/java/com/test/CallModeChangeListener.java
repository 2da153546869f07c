/*
 * Receives the new CallMode once a switch between IM and voice chat completes.
 */
package com.test;

/**
 * 通话模式切换完成的回调
 */
public interface CallModeChangeListener {
    void onModeChange(CallMode mode);
}
