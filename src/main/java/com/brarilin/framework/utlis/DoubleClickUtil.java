package com.brarilin.framework.utlis;

/**
 * Tells a normal click from a second tap that follows too soon after the last one.
 */
public class DoubleClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when at least MIN_CLICK_INTERVAL ms passed since the last accepted click.
     */
    public static synchronized boolean isCommonClick() {
        long now = System.currentTimeMillis();
        // One clock is shared by every caller, so a tap on one button blocks a tap on another for
        // 500 ms. A rejected tap does not restart the interval.
        if (now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
