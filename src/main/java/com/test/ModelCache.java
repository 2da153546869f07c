/*
 * Keys each value on the model together with a width and height, so the same model at two sizes is
 * two entries. The LinkedHashMap runs in access order, so get moves an entry to the newest
 * position, and put drops the oldest entry once the count passes the limit. Both methods
 * synchronize because access-order reads modify the map.
 */
package com.test;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache of values per model and size, holding at most the given number of
 * entries.
 */
public class ModelCache<A, B> {
    private final Map<Key, B> cache;

    public ModelCache(final long size) {
        // The true third argument selects access order; without it, eviction would remove the
        // entry inserted earliest instead of the one used least recently.
        this.cache = new LinkedHashMap<Key, B>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Key, B> eldest) {
                // Here size() is the map's count and size is the constructor's limit, checked
                // after each insert. With a limit of 2, a third key makes the count 3, so the
                // least recently used entry goes. A limit of 0 or less drops every entry as soon
                // as it is put.
                return size() > size;
            }
        };
    }

    public synchronized B get(A model, int width, int height) {
        return cache.get(new Key(model, width, height));
    }

    public synchronized void put(A model, int width, int height, B value) {
        cache.put(new Key(model, width, height), value);
    }

    private static final class Key {
        private final Object model;
        private final int width;
        private final int height;

        Key(Object model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            // A null model makes equals and hashCode throw NullPointerException, so models must be
            // non-null.
            return width == other.width && height == other.height && model.equals(other.model);
        }

        @Override
        public int hashCode() {
            // Example: model hash 7, width 2 and height 3 give (7*31+2)*31+3 = 6792. Overflow
            // wraps silently and only changes the bucket spread.
            return (model.hashCode() * 31 + width) * 31 + height;
        }
    }
}
