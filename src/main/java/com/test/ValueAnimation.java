package com.test;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * An animation between float values, run by NineOldAndroids' ValueAnimator.
 */
public class ValueAnimation extends Animation {

    /**
     * Private so instances come only from ofFloat, which builds the animator.
     */
    private ValueAnimation(ValueAnimator animator) {
        super(animator);
    }

    public static ValueAnimation ofFloat(float... values) {
        return new ValueAnimation(ValueAnimator.ofFloat(values));
    }
}
