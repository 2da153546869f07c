/*
 * Keeps disposables in a LinkedHashSet, so each one is held once and toArray returns them in the
 * order they were added.
 */
package com.test;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set of disposables, in the order they were added.
 */
public class DisposableList {
    private final Set<DisposableHandle> items = new LinkedHashSet<>();

    public boolean add(DisposableHandle d) {
        // Returns false when the disposable is already held.
        return items.add(d);
    }

    public boolean remove(DisposableHandle d) {
        return items.remove(d);
    }

    public int size() {
        return items.size();
    }

    public Object[] toArray() {
        return items.toArray();
    }
}
