/*
 * Returns a new empty iterator on each call.
 */
package com.test;

import java.util.Iterator;

/**
 * Iterable over nothing.
 */
public class EmptyIterable implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return new EmptyIterator();
    }
}
