/*
 * Holds the fraction and interpolator that every keyframe shares, and leaves the value and the
 * copy to subclasses. KeyframeEntry stores an int and boxes it for the generic getValue.
 */
package com.test;

import android.view.animation.Interpolator;

/**
 * A value at a point (fraction 0..1) of an animation, and the interpolator used on the way to it.
 */
public abstract class KeyframeBase implements Cloneable {
    public final float fraction;
    public final Interpolator interpolator;

    protected KeyframeBase(float fraction, Interpolator interpolator) {
        this.fraction = fraction;
        this.interpolator = interpolator;
    }

    public float getFraction() {
        return fraction;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Returns the stored value as an Object, so callers can read a keyframe without knowing its
     * subtype.
     */
    public abstract Object getValue();

    @Override
    public abstract KeyframeBase clone();

    /** Keyframe holding an int. */
    public static class KeyframeEntry extends KeyframeBase {
        private final int value;

        public KeyframeEntry(float fraction, int value, Interpolator interpolator) {
            super(fraction, interpolator);
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        @Override
        public Object getValue() {
            // The int is autoboxed to an Integer here; getIntValue reads it without boxing.
            return value;
        }

        @Override
        public KeyframeEntry clone() {
            // The copy refers to the same interpolator instance; only the fraction and the int are
            // copied by value.
            return new KeyframeEntry(fraction, value, interpolator);
        }
    }
}
