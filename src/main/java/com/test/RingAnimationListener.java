package com.test;

import android.view.animation.Animation;

/**
 * Resets the ring state on every repeat and advances the spinner's rotation count.
 */
public class RingAnimationListener implements Animation.AnimationListener {
    public final RingSpinner spinner;
    public final RingSpinner.RingState ringState;

    public RingAnimationListener(RingSpinner spinner, RingSpinner.RingState ringState) {
        this.spinner = spinner;
        this.ringState = ringState;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.spinner.rotation = 0.0f;
    }

    /**
     * Each repeat starts the new arc at the previous arc's end angle.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        ringState.reset();
        ringState.stop();

        // Continue from where the last arc ended
        ringState.setStartAngle(ringState.getEndAngle());

        // A pending restart consumes the flag, sets the duration to 1332 ms and leaves rotation
        // unchanged. Otherwise rotation cycles through 0 to 4, e.g. 4 becomes 0.
        if (spinner.restartPending) {
            spinner.restartPending = false;

            animation.setDuration(1332L);
            ringState.setRunning(false);
        } else {
            spinner.rotation = (spinner.rotation + 1.0f) % 5.0f;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Do nothing
    }
}
