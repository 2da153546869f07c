/*
 * Base for startable, cloneable animations with a lazily created listener list; a null list means
 * no listeners, and removing the last listener sets it back to null.
 */
package com.test;

import java.util.ArrayList;

/**
 * Base of the animations that {@link AnimationSet} plays: start, listeners, clone.
 */
public abstract class Animation2 implements Cloneable {
    public ArrayList<AnimationListener> listeners = null;

    public abstract void start();

    public void addListener(AnimationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<AnimationListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(AnimationListener listener) {
        if (listeners == null) {
            return;
        }
        // Removing an absent listener changes nothing; once the list is empty it is dropped back
        // to null.
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    /**
     * Returns the live list, or null, rather than a copy.
     */
    public ArrayList<AnimationListener> getListeners() {
        return listeners;
    }

    @Override
    public Animation2 clone() {
        try {
            Animation2 anim = (Animation2) super.clone();
            if (listeners != null) {
                // A new list keeps later add or remove calls on the clone from changing the
                // original, while the listener objects themselves are shared.
                anim.listeners = new ArrayList<AnimationListener>(listeners);
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public interface AnimationListener {
        void onAnimationStart(Animation2 animation);

        void onAnimationEnd(Animation2 animation);

        void onAnimationCancel(Animation2 animation);
    }
}
