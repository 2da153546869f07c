/*
 * Describes how a message bar appears; slideIn pairs a top slide-in with a Timing of 300 ms.
 * Anchor and Timing are immutable holders that are read through their getters.
 */
package com.test;

/**
 * 消息条出现的方式及其动画时长
 */
public class Anchor {
    /**
     * 从顶部滑入
     */
    public static final Anchor slideIn = new Anchor(new Timing(300));

    public final Timing timing;

    public Anchor(Timing timing) {
        this.timing = timing;
    }

    public Timing getTiming() {
        return timing;
    }

    /**
     * 时长
     */
    public static class Timing {
        public final long millis;

        public Timing(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }
    }
}
