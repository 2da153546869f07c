package com.test;

/**
 * Set of message fields; {@link Descriptor} describes one field and orders fields by number.
 */
public final class FieldSet {
    /**
     * The self-bound T lets a descriptor compare only with its own kind.
     */
    public interface Descriptor<T extends Descriptor<T>> extends Comparable<T> {
    }
}
