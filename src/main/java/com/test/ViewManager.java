package com.test;

import android.view.View;

/**
 * Base of the animations that show and hide a message view. {@link #show} and {@link #hide} let
 * the subclass fill a fresh {@link AnimationSet} (animateIn/animateOut, which by default call
 * onAppear/onDisappear) and start it after the delay the subclass resolves.
 */
public abstract class ViewManager {
    /** Total time (ms) of an appear or disappear animation. */
    public long baseDuration = 1000L;
    /** Time (ms) of a single move. */
    public long duration = 300L;
    /**
     * Replaced on every show or hide; each scheduled start keeps the set that was current when it
     * was posted.
     */
    private AnimationSet animationSet;

    public AnimationSet createAnimationSet() {
        animationSet = new AnimationSet();
        return animationSet;
    }

    public AnimationSet getAnimationSet() {
        // Creates a set only when none has been made yet.
        return animationSet != null ? animationSet : createAnimationSet();
    }

    public void show(View view, long delay) {
        // A fresh set each time, so a second show or hide does not add moves to one still waiting
        // to start.
        createAnimationSet();
        animateIn(view);
        startAfter(view, delay);
    }

    public void hide(View view, long delay) {
        createAnimationSet();
        animateOut(view);
        startAfter(view, delay);
    }

    /** How long showing or hiding takes in all. */
    public long getTotalDuration() {
        // Subclasses scale the single-move time through computeDuration; by default the total is
        // that 300 ms unchanged.
        return computeDuration(duration);
    }

    private void startAfter(View view, long delay) {
        // Held in a final local so a later show or hide that replaces the field does not change
        // which set this post starts.
        final AnimationSet set = animationSet;
        // The delay is in milliseconds, as resolveDelay returns it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                set.start();
            }
        }, resolveDelay(delay));
    }

    public void animateIn(View view) {
        onAppear(view);
    }

    public void animateOut(View view) {
        onDisappear(view);
    }

    /** Without an animation of its own the view just appears. */
    public void onAppear(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Without an animation of its own the view just goes. */
    public void onDisappear(View view) {
        view.setVisibility(View.GONE);
    }

    public long computeDuration(long duration) {
        return duration;
    }

    public long resolveDelay(long delay) {
        return delay;
    }
}
