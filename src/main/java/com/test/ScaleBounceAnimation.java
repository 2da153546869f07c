/*
 * Animates a view's icon and message children in and out with a bouncing scale effect, splitting
 * ViewManager's baseDuration into delays. On entry the icon bounces in on both axes, then the
 * message stretches horizontally and fades in. On exit the message shrinks first, then the icon
 * bounces out and fades. computeDuration maps d to 2d + 200.
 */
package com.test;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ScaleBounceAnimation extends ViewManager {

    public View iconView;
    public View messageView;

    public long duration;

    public long enterDelay;
    public long exitDelay;

    public ScaleBounceAnimation() {
        // If baseDuration is 1000, enterDelay and exitDelay are each 400 and duration is 200,
        // since 400 + 200 + 400 = 1000.
        enterDelay = (baseDuration - 200L) / 2;
        duration = 200L;
        exitDelay = (baseDuration - 200L) / 2;
    }

    @Override
    public void animateIn(View view) {
        iconView = view.findViewById(android.R.id.icon);
        // Without an icon child the method returns before touching the message, so the message
        // keeps whatever state it had.
        if (iconView == null) {
            return;
        }
        messageView = view.findViewById(android.R.id.message);

        // The message starts hidden and at zero horizontal scale so it does not show before its
        // delayed animation begins.
        ViewHelper.setAlpha(messageView, 0);
        ViewHelper.setScaleX(messageView, 0);
        // scaleY is reset to 1 so that only the horizontal scale changes.
        ViewHelper.setScaleY(messageView, 1);

        PropertyAnimation scaleAnmtMsg = PropertyAnimation
            .ofFloat(messageView, "scaleX", 0, 0.5f, 1, 1.1f, 1);
        // With enterDelay 400, the icon animates from 0 to 400 ms, and the message starts at 600
        // ms (enterDelay + duration) and runs 800 ms, ending at 1400.
        scaleAnmtMsg.setDuration(enterDelay * 2);
        PropertyAnimation textAnmtMsg = PropertyAnimation.ofFloat(messageView, "alpha", 1);
        textAnmtMsg.setDuration(enterDelay * 2);
        scaleAnmtMsg.setStartDelay(enterDelay + duration);
        textAnmtMsg.setStartDelay(enterDelay + duration);

        final AnimationSet enterAnimation = createAnimationSet();

        // The X and Y keyframes overshoot in opposite directions, 0.9 then 1.2 against 1.2 then
        // 0.9, which gives a squash-and-stretch wobble.
        PropertyAnimation scaleAnmtXIcon = PropertyAnimation.ofFloat(iconView, "scaleX", 0, 0.5f, 1, 0.9f, 1, 1.2f, 1);
        scaleAnmtXIcon.setDuration(enterDelay);
        PropertyAnimation scaleAnmtYIcon = PropertyAnimation.ofFloat(iconView, "scaleY", 0, 0.5f, 1, 1.2f, 1, 0.9f, 1);
        scaleAnmtYIcon.setDuration(enterDelay);

        //组合任务, 播放动画集
        enterAnimation.playTogether(scaleAnmtXIcon, scaleAnmtYIcon, scaleAnmtMsg, textAnmtMsg);
    }

    @Override
    public void animateOut(View view) {
        iconView = view.findViewById(android.R.id.icon);
        if (iconView == null) {
            return;
        }
        messageView = view.findViewById(android.R.id.message);

        // The keyframes are the entry keyframes in reverse, ending at scale 0.
        PropertyAnimation scaleAnmtXIcon = PropertyAnimation.ofFloat(iconView, "scaleX", 1, 1.2f, 1, 0.9f, 1, 0.5f, 0);
        scaleAnmtXIcon.setDuration(exitDelay * 2);
        PropertyAnimation scaleAnmtYIcon = PropertyAnimation.ofFloat(iconView, "scaleY", 1, 0.9f, 1, 1.2f, 1, 0.5f, 0);
        scaleAnmtYIcon.setDuration(exitDelay * 2);
        PropertyAnimation textAnmtIcon = PropertyAnimation.ofFloat(iconView, "alpha", 1, 0);
        textAnmtIcon.setDuration(exitDelay * 2);
        // With exitDelay 400, the message shrinks from 0 to 400 ms, and the icon starts at 600 ms
        // and runs 800 ms, ending at 1400.
        scaleAnmtXIcon.setStartDelay(exitDelay + duration);
        scaleAnmtYIcon.setStartDelay(exitDelay + duration);
        textAnmtIcon.setStartDelay(exitDelay + duration);

        final AnimationSet exitAnimation = createAnimationSet();

        PropertyAnimation scaleAnmtMsg = PropertyAnimation
            .ofFloat(messageView, "scaleX", 1, 1.1f, 1, 0.5f, 0);
        scaleAnmtMsg.setDuration(exitDelay);

        //组合任务, 播放动画集
        exitAnimation.playTogether(scaleAnmtMsg, scaleAnmtXIcon, scaleAnmtYIcon, textAnmtIcon);
    }

    @Override
    public long computeDuration(long duration) {
        // For example, 400 gives 1000, the baseDuration that yields delays of 400 in the
        // constructor.
        return duration * 2 + 200L;
    }
}
