package com.test;

/**
 * Iterator over the entries of a container owner.
 */
public class ValueIterator extends Container.BaseIterator {

    public final Container.Owner parent;

    /**
     * Creates the iterator.
     *
     * @param parent The owner being iterated.
     */
    public ValueIterator(Container.Owner parent) {
        // BaseIterator is an inner class of Container, so the parent's container is supplied as
        // the enclosing instance.
        parent.container.super();
        this.parent = parent;
    }

    @Override
    public Object next() {
        return nextNode().value;
    }

}
