package com.test;

/**
 * Holds data for a screen; {@link ViewModelStore} calls {@link #onCleared()} when it drops it.
 */
public abstract class ViewModel {
    /**
     * ViewModelStore calls this when it drops the model; subclasses free what they hold here.
     */
    protected abstract void onCleared();
}
