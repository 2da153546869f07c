package com.test;

/**
 * Holds disposables: add, remove, or remove and dispose (delete).
 */
public interface DisposableContainer {
    boolean add(DisposableHandle d);

    boolean remove(DisposableHandle d);

    /**
     * Unlike remove, delete also disposes d.
     */
    boolean delete(DisposableHandle d);
}
