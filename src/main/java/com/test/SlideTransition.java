/*
 * Slides a view vertically by its own height. Appearing moves translationY from minus the height
 * to zero, and disappearing moves it from zero to minus the height, each with a single animator
 * using the inherited duration in the set from getAnimationSet.
 */
package com.test;

import android.view.View;

public class SlideTransition extends ViewManager {

    @Override
    public void onAppear(View view) {
        AnimationSet set = getAnimationSet();
        // The height is read when the animator is built, so a view that has not been laid out yet
        // gives zero and shows no slide.
        PropertyAnimator animator = PropertyAnimator.ofFloat(view, "translationY", new float[]{(float)(-view.getHeight()), 0.0f});
        Animation[] its = new Animation[]{animator};
        animator.setDuration(duration);

        set.playTogether(its);
    }

    @Override
    public void onDisappear(View view) {
        AnimationSet set = getAnimationSet();
        PropertyAnimator animator = PropertyAnimator.ofFloat(view, "translationY", new float[]{0.0f, (float)(-view.getHeight())});
        Animation[] its = new Animation[]{animator};
        animator.setDuration(duration);
        set.playTogether(its);
    }

    @Override
    public long resolveDelay(long i) {
        // Uses the requested delay unchanged.
        return i;
    }

}
