package com.test;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animates a named float property of a target, run by NineOldAndroids' ObjectAnimator.
 */
public class PropertyAnimation extends Animation {

    private PropertyAnimation(ObjectAnimator animator) {
        super(animator);
    }

    /**
     * The target needs a setter for propertyName; values are the points the property animates
     * through.
     */
    public static PropertyAnimation ofFloat(Object target, String propertyName, float... values) {
        return new PropertyAnimation(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
