package com.test;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyframes of an animation in order; a subclass gives the value at a fraction. The set's
 * interpolator is the last keyframe's; with no evaluator values are interpolated linearly.
 */
public abstract class KeyframeSet implements Cloneable {
    public final int numKeyframes;
    public final ArrayList<KeyframeBase> keyframes;
    public final Interpolator interpolator;
    public TypeEvaluator evaluator;

    public KeyframeSet(KeyframeBase... keyframes) {
        // numKeyframes is taken once from the array and does not follow later changes to this
        // list.
        this.keyframes = new ArrayList<KeyframeBase>(Arrays.asList(keyframes));
        this.numKeyframes = keyframes.length;
        // With no keyframes this throws ArrayIndexOutOfBoundsException, since the index is -1.
        this.interpolator = keyframes[numKeyframes - 1].getInterpolator();
    }

    public abstract Object evaluate(float fraction);

    @Override
    public abstract KeyframeSet clone();
}
