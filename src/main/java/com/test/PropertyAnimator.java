package com.test;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animates a named float property of a target, run by NineOldAndroids' ObjectAnimator.
 */
public class PropertyAnimator extends Animation {

    private PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    /**
     * Like PropertyAnimation.ofFloat, but the values come as an array rather than varargs.
     */
    public static PropertyAnimator ofFloat(Object target, String propertyName, float[] values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
