/*
 * Computes an int animation value for a fraction from the keyframes held by the superclass. With
 * exactly two keyframes it uses cached start, end and delta values and the set's own interpolator.
 * Otherwise it takes the first pair for fractions at or below 0, the last pair for fractions at or
 * above 1, or scans for the pair around the fraction. It then applies the later keyframe's
 * interpolator and interpolates linearly or through the evaluator. clone deep-copies the keyframes
 * into a new set.
 */
package com.test;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class IntKeyframeSet extends KeyframeSet {
    /**
     * Filled from keyframes 0 and 1 on the first two-keyframe evaluation and reused on every later
     * call.
     */
    public int startValue, endValue;
    public int delta;
    public boolean needsInit = true;

    public IntKeyframeSet(KeyframeBase.KeyframeEntry... keyframes) {
        super(keyframes);
    }

    @Override
    public Object evaluate(float fraction) {
        return evaluateInt(fraction);
    }

    public int evaluateInt(float fraction) {
        // The keyframe count from the superclass decides between the two-keyframe fast path and
        // the general path.
        int nCt = numKeyframes;
        if (nCt == 2) {
            if (needsInit) {
                needsInit = false;
                startValue = ((KeyframeBase.KeyframeEntry) keyframes.get(0)).getIntValue();
                endValue = ((KeyframeBase.KeyframeEntry) keyframes.get(1)).getIntValue();
                delta = endValue - startValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                // Example: start 10, end 30, fraction 0.25 gives 10 + (int)(0.25 * 20) = 15; the
                // cast truncates toward zero.
                return startValue + (int) (fraction * delta);
            } else {
                return ((Number) evaluator.evaluate(fraction, startValue, endValue)).intValue();
            }
        }
        // Fractions at or below 0 extrapolate from the first pair. Example: values 0 and 100 at
        // fractions 0 and 0.5 with fraction -0.1 give an interval of -0.2 and a result of -20.
        if (fraction <= 0.0f) {
            KeyframeBase.KeyframeEntry prevKf = (KeyframeBase.KeyframeEntry) keyframes.get(0);
            KeyframeBase.KeyframeEntry nextKf = (KeyframeBase.KeyframeEntry) keyframes.get(1);
            int prevValue = prevKf.getIntValue();
            int nextValue = nextKf.getIntValue();
            float prevFraction = prevKf.getFraction();
            float nextFraction = nextKf.getFraction();
            // The later keyframe's interpolator is used here, not the set-level one from the fast
            // path.
            Interpolator interpolator = nextKf.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            }
        } else if (fraction >= 1.0f) {
            // Fractions at or above 1 extrapolate in the same way from the last two keyframes.
            KeyframeBase.KeyframeEntry prevKf = (KeyframeBase.KeyframeEntry) keyframes.get(nCt - 2);
            KeyframeBase.KeyframeEntry nextKf = (KeyframeBase.KeyframeEntry) keyframes.get(this.numKeyframes - 1);
            int prevValue = prevKf.getIntValue();
            int nextValue = nextKf.getIntValue();
            float prevFraction = prevKf.getFraction();
            float nextFraction = nextKf.getFraction();
            Interpolator interpolator = nextKf.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            }
        }
        KeyframeBase.KeyframeEntry prevKf = (KeyframeBase.KeyframeEntry) keyframes.get(0);
        // Finds the first keyframe whose fraction is greater than the input. Example: keyframes at
        // 0, 0.5 and 1 with input 0.75 pick the pair (0.5, 1), giving an interval fraction of 0.5.
        for (int i = 1; i < this.numKeyframes; ++i) {
            KeyframeBase.KeyframeEntry nextKf = (KeyframeBase.KeyframeEntry) keyframes.get(i);
            if (fraction < nextKf.getFraction()) {
                Interpolator interpolator = nextKf.getInterpolator();
                if (interpolator != null) {
                    // The interpolator reshapes the overall fraction before the pair's start
                    // fraction is subtracted.
                    fraction = interpolator.getInterpolation(fraction);
                }
                float intervalFraction = (fraction - prevKf.getFraction()) / (nextKf.getFraction() - prevKf.getFraction());
                int prevValue = prevKf.getIntValue();
                int nextValue = nextKf.getIntValue();
                if (evaluator == null) {
                    return prevValue + (int) (intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
                }
            }
            prevKf = nextKf;
        }
        // Reached only when no later keyframe's fraction exceeds the input; the last keyframe's
        // value is then returned.
        return ((Number) keyframes.get(this.numKeyframes - 1).getValue()).intValue();
    }

    @Override
    public IntKeyframeSet clone() {
        // Each keyframe is cloned so the copies can change independently. The new set starts with
        // needsInit true and recomputes its cache.
        ArrayList<KeyframeBase> keyframes = this.keyframes;
        int numKeyframes = this.keyframes.size();
        KeyframeBase.KeyframeEntry[] newKeyframes = new KeyframeBase.KeyframeEntry[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (KeyframeBase.KeyframeEntry) keyframes.get(i).clone();
        }
        IntKeyframeSet newSet = new IntKeyframeSet(newKeyframes);
        return newSet;
    }
}
