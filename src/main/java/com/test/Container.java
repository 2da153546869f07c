package com.test;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered store of values held in nodes; {@link Owner} is the view of its values, iterated through
 * {@link ValueIterator}.
 */
public class Container<V> {
    /**
     * Keeps insertion order; add accepts null and duplicate values.
     */
    private final List<Node<V>> nodes = new ArrayList<>();

    public void add(V value) {
        nodes.add(new Node<>(value));
    }

    public static final class Node<V> {
        /** The value held. */
        public final V value;

        Node(V value) {
            this.value = value;
        }
    }

    /** Walks the nodes in order; {@link #nextNode()} gives the next node. */
    public abstract class BaseIterator implements Iterator<Object> {
        private int index;

        @Override
        public boolean hasNext() {
            // Reads the live size, so nodes added during a walk are visited too.
            return index < nodes.size();
        }

        /**
         * Past the end List.get throws IndexOutOfBoundsException, not NoSuchElementException;
         * check hasNext first.
         */
        public Node<V> nextNode() {
            return nodes.get(index++);
        }
    }

    /** The values of a container. */
    public static class Owner extends AbstractCollection<Object> {
        public final Container<?> container;

        public Owner(Container<?> container) {
            this.container = container;
        }

        @Override
        public Iterator<Object> iterator() {
            return new ValueIterator(this);
        }

        @Override
        public int size() {
            // Live count of nodes, not a copy.
            return container.nodes.size();
        }
    }
}
