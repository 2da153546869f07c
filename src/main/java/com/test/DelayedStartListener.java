package com.test;

import java.util.ArrayList;

/**
 * Starts the set's first animations when its start delay has run out, unless the set was
 * canceled meanwhile.
 */
public class DelayedStartListener implements Animation2.AnimationListener {
    private final AnimationSet set;
    private final ArrayList<AnimationSet.Node> nodesToStart;

    public DelayedStartListener(AnimationSet set, ArrayList<AnimationSet.Node> nodesToStart) {
        this.set = set;
        this.nodesToStart = nodesToStart;
    }

    @Override
    public void onAnimationStart(Animation2 animation) {
    }

    /**
     * A cancel of the delay animation marks the set canceled, so these nodes are never started.
     */
    @Override
    public void onAnimationEnd(Animation2 animation) {
        if (set.canceled) {
            return;
        }
        // Each started animator is also added to the set's animations list.
        for (AnimationSet.Node node : nodesToStart) {
            node.animator.start();
            set.animations.add(node.animator);
        }
    }

    @Override
    public void onAnimationCancel(Animation2 animation) {
        set.canceled = true;
    }
}
