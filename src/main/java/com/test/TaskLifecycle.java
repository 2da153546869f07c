/*
 * Abstract base that declares start and stop callbacks for subclasses.
 */
package com.test;

public abstract class TaskLifecycle {

    public abstract void onStart();

    public abstract void onStop();
}
