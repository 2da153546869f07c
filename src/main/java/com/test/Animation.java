/*
 * Adapts a NineOldAndroids Animator to the Animation2 base. The constructor attaches a listener
 * that forwards start, end and cancel to the registered AnimationListeners, while duration, delay
 * and start go straight to the animator. clone copies the animator as well and attaches a new
 * forwarding listener to the copy.
 */
package com.test;

import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;

/**
 * An {@link Animation2} run by a NineOldAndroids animator; the animator's start, end and cancel
 * go to this animation's listeners.
 */
public abstract class Animation extends Animation2 {
    private Animator animator;

    protected Animation(Animator animator) {
        setAnimator(animator);
    }

    private void setAnimator(Animator animator) {
        this.animator = animator;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                // Iterating a copy lets a listener add or remove listeners, itself included,
                // during the callback without a concurrent-modification error.
                for (AnimationListener l : snapshot()) {
                    l.onAnimationStart(Animation.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                for (AnimationListener l : snapshot()) {
                    l.onAnimationEnd(Animation.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                for (AnimationListener l : snapshot()) {
                    l.onAnimationCancel(Animation.this);
                }
            }

            // Repeats are not forwarded, because AnimationListener has no repeat method.
            @Override
            public void onAnimationRepeat(Animator a) {
            }
        });
    }

    private ArrayList<AnimationListener> snapshot() {
        // A null list means no listeners have been added, since Animation2 creates the list
        // lazily.
        return listeners == null ? new ArrayList<AnimationListener>() : new ArrayList<AnimationListener>(listeners);
    }

    /**
     * Returns this for chaining, unlike setStartDelay.
     */
    public Animation setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public Animation clone() {
        Animation anim = (Animation) super.clone();
        // Giving the copy its own animator means starting the copy does not run the original's
        // animator.
        anim.setAnimator(animator.clone());
        return anim;
    }
}
