package com.test;

/**
 * Holds the delegate that runs a task; the delegate can be replaced at any time.
 */
public class TaskHost {

    public interface Delegate {
        void execute();
    }

    /**
     * Public and mutable. getDelegate returns whatever is set at call time, which may be null.
     */
    public Delegate delegate;

    public TaskHost(Delegate delegate) {
        this.delegate = delegate;
    }

    public static Delegate getDelegate(TaskHost host) {
        return host.delegate;
    }
}
