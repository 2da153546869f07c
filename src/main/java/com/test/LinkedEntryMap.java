/*
 * Stores its data in an inner LinkedHashMap, so iteration follows first-insertion order, and put
 * simply delegates to it. The entry set is a live view that is created on first request and reused
 * afterwards. The view takes its size from the backing map, and its iterator is an EntryIterator.
 * BaseIterator supplies hasNext, nextEntry and remove over the backing map's own entry iterator,
 * so removing through an iterator removes from the map.
 */
package com.test;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map that keeps its entries in insertion order; its entry set iterates through {@link EntryIterator}.
 */
public class LinkedEntryMap<K, V> extends AbstractMap<K, V> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
    private Entries entrySet;

    @Override
    public V put(K key, V value) {
        // Returns the previous value for the key, or null. Putting an existing key again keeps
        // that key's original position in the order.
        return entries.put(key, value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // The field is read into a local once, so the check and the return use the same reference;
        // the first call creates the set and later calls return that same instance.
        Entries result = entrySet;
        return result != null ? result : (entrySet = new Entries());
    }

    /** Walks the entries in insertion order; subclasses say what {@link #next()} gives. */
    public abstract class BaseIterator<T> implements Iterator<T> {
        /**
         * The delegate is captured when the iterator is built. Changing the map afterwards in any
         * way other than this iterator's remove makes the delegate fail fast with
         * ConcurrentModificationException.
         */
        private final Iterator<Map.Entry<K, V>> delegate = entries.entrySet().iterator();

        @Override
        public final boolean hasNext() {
            return delegate.hasNext();
        }

        public final Map.Entry<K, V> nextEntry() {
            return delegate.next();
        }

        @Override
        public final void remove() {
            // Removes the entry last returned from the backing map; calling it before nextEntry,
            // or twice in a row, throws IllegalStateException.
            delegate.remove();
        }
    }

    public class Entries extends AbstractSet<Map.Entry<K, V>> {
        public LinkedEntryMap<K, V> getMap() {
            return LinkedEntryMap.this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator(this);
        }

        @Override
        public int size() {
            return entries.size();
        }
    }
}
