/*
 * Sorted map that keeps up to capacity entries with the smallest keys in a sorted list of
 * ArrayEntry objects, found by binary search, and keeps any larger keys in a TreeMap overflow.
 * put, removeArrayEntryAt and the iterator keep every array key below every overflow key.
 * Inserting into a full list pushes its last entry into the overflow, and removing from the list
 * pulls the smallest overflow entry back onto its end. Both stores start as shared empty
 * collections and are replaced by an ArrayList or TreeMap on the first write. After makeImmutable,
 * every mutating path throws UnsupportedOperationException via checkMutable.
 */
package com.test;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SortedArrayMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {

        /**
         * Shares one empty iterator and one empty iterable, so entries() allocates nothing when
         * the overflow is empty.
         */
        private static class EmptyHolder {
            public static final Iterator<Object> emptyIterator = new EmptyIterator();
            public static final Iterable<Object> emptyIterable = new EmptyIterable();


            public static Iterator emptyIterator() {
                return emptyIterator;
            }

            public static <T> Iterable<T> emptyIterable() {
                return (Iterable<T>) emptyIterable;
            }
        }

        /**
         * Maximum number of entries kept in the sorted list; keys whose insertion point is at or
         * past this position go to the overflow.
         */
        public final int capacity;

        /**
         * Sorted by key with no duplicate keys; it stays an immutable empty list until
         * ensureArrayList replaces it.
         */
        public List<ArrayEntry> arrayEntries;

        /**
         * Holds entries whose keys are greater than every array key. It only gains entries while
         * the list is full, because an insertion point can reach capacity only when the list
         * already holds capacity entries.
         */
        public Map<K, V> overflow;

        /**
         * Created on first use by entrySet; it only views this map, so creating it twice gives
         * equivalent views.
         */
        public volatile EntrySet entrySetCache;

        /**
         * Set once by makeImmutable and never cleared.
         */
        public boolean immutable;


        public SortedArrayMap(int capacity) {
            this.capacity = capacity;
            // Shared empty collections mean no storage is allocated until the first write, and
            // writers must go through ensureArrayList or getOverflowSortedMap before adding.
            this.arrayEntries = Collections.<ArrayEntry>emptyList();
            this.overflow = Collections.emptyMap();
        }

        /**
         * Remove all mappings from this map.
         */
        public void clear() {
            checkMutable();
            // The emptiness checks avoid touching the shared empty collections when nothing is
            // stored.
            if (!arrayEntries.isEmpty()) {
                arrayEntries.clear();
            }
            if (!overflow.isEmpty()) {
                overflow.clear();
            }
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean containsKey(Object key) {
            K k = (K) key;
            // Looks in the list by binary search first, and only on a miss consults the overflow.
            return indexOfKey(k) >= 0 || overflow.containsKey(k);
        }

        /**
         * Returns the number of entries in the overflow entry map.
         */
        public int overflowSize() {
            return overflow.size();
        }

        /**
         * Gets an iterable of the {@link Entry}s in the overflow entry map.  If there is no overflow
         * list, returns an empty iterable.
         */
        public Iterable<Map.Entry<K, V>> entries() {
            // Returns the overflow's own live entry set when it has entries, so these are the
            // stored entries, not copies.
            return overflow.isEmpty() ? EmptyHolder.<Map.Entry<K, V>>emptyIterable()
                    : overflow.entrySet();
        }

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            if (entrySetCache == null) {
                entrySetCache = new EntrySet();
            }
            return entrySetCache;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // Maps of other kinds fall back to the general AbstractMap comparison.
            if (!(o instanceof SortedArrayMap)) {
                return super.equals(o);
            }

            SortedArrayMap<?, ?> other = (SortedArrayMap<?, ?>) o;
            int size = size();
            if (size != other.size()) {
                return false;
            }

            int arrayLength = arraySize();
            if (arrayLength != other.arraySize()) {
                // Different split points can place the same mappings in different stores, for
                // example capacity 2 versus capacity 3 holding keys 1, 2 and 3, so the entry sets
                // are compared instead.
                return entrySet().equals(other.entrySet());
            }

            // With equal totals and equal array sizes, equal array entries in order plus equal
            // overflows are enough.
            for (int i = 0; i < arrayLength; i++) {
                if (!getArrayEntry(i).equals(other.getArrayEntry(i))) {
                    return false;
                }
            }

            if (arrayLength != size) {
                return overflow.equals(other.overflow);
            }

            return true;
        }

        public final SortedMap<K, V> getOverflowSortedMap() {
            checkMutable();
            // Replaces the shared empty overflow with a TreeMap on first use; while the map is
            // mutable, only this method creates writable overflow storage, so a non-empty overflow
            // is already a TreeMap.
            if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
                overflow = new TreeMap<K, V>();
            }
            return (SortedMap<K, V>) overflow;
        }

        /**
         * Returns true if the map has been made immutable.
         *
         * @returns true if the map is immutable.
         */
        public boolean isImmutable() {
            return immutable;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @SuppressWarnings("unchecked")
        public V get(Object key) {
            K k = (K) key;
            int index = indexOfKey(k);
            if (index >= 0) {
                return arrayEntries.get(index).getValue();
            }
            return overflow.get(k);
        }

        /**
         * Makes this map read-only. Future mutations will cause exceptions.
         */
        public void makeImmutable() {
            if (!immutable) {
                // Wraps a non-empty overflow in an unmodifiable view; the list is guarded instead
                // by checkMutable in put, remove, clear, entry setValue and iterator remove.
                overflow = overflow.isEmpty() ?
                        Collections.<K, V>emptyMap() : Collections.unmodifiableMap(overflow);
                immutable = true;
            }
        }

        public static <FieldDescriptorType extends FieldSet.Descriptor<FieldDescriptorType>>
        SortedArrayMap<FieldDescriptorType, Object> newFieldMap(int arraySize) {
            // Creates the FieldSortedArrayMap variant, passing arraySize to its constructor.
            return new FieldSortedArrayMap(arraySize);
        }


        @Override
        public int hashCode() {
            // Sums entry hashes the way the Map contract does, so equal maps with different list
            // and overflow splits still hash the same.
            int result = 0;
            int arrayLength = arraySize();
            for (int i = 0; i < arrayLength; i++) {
                result += arrayEntries.get(i).hashCode();
            }
            if (overflowSize() > 0) {
                result += overflow.hashCode();
            }
            return result;
        }

        /**
         * {@inheritDoc}
         *
         * @throws UnsupportedOperationException if the map has been made immutable
         */
        @Override
        public V remove(Object o) {
            checkMutable();
            K key = (K) o;
            int index = indexOfKey(key);
            if (index >= 0) {
                // A hit in the list goes through removeArrayEntryAt so that an overflow entry
                // refills the freed slot.
                return removeArrayEntryAt(index);
            }
            if (overflow.isEmpty()) {
                return null;
            }
            return overflow.remove(key);
        }

        @Override public int size() {
            return arrayEntries.size() + overflow.size();
        }

        /**
         * Gets a count of the number of map entries that are stored in the array.
         */
        public int arraySize() {
            return arrayEntries.size();
        }

        /**
         * Gets the nth entry from the underlying array that is sorted by key.
         */
        public Map.Entry<K, V> getArrayEntry(int index) {
            return arrayEntries.get(index);
        }

        /**
         * This iterator transparently concatenates the overflow iterator with the iterator of the
         * array, so users see only a single flat map.
         */
        private class MergedIterator implements Iterator<Map.Entry<K, V>> {
            /**
             * Index of the last list entry returned, or -1 before the first next; values at or
             * past the list size mean iteration has moved into the overflow.
             */
            public int position;
            /**
             * Allows one remove per call to next.
             */
            public boolean nextCalled;
            /**
             * Created lazily by getOverflowIterator once hasNext or next looks past the list.
             */
            public Iterator<Map.Entry<K, V>> overflowIterator;

            public MergedIterator() {
                position = -1;
            }

            public final Iterator<Map.Entry<K, V>> getOverflowIterator() {
                if (overflowIterator == null) {
                    overflowIterator = overflow.entrySet().iterator();
                }
                return overflowIterator;
            }

            @Override
            public boolean hasNext() {
                // True while list entries remain, and otherwise defers to the overflow iterator.
                return (position + 1 < arrayEntries.size()) || getOverflowIterator().hasNext();
            }

            @Override
            public void remove() {
                if (!nextCalled) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                nextCalled = false;
                checkMutable();

                // Remove the entry from the array and step back, so that next() returns
                // the entry that has been shifted into its place.
                if (position < arrayEntries.size()) {
                    // For example, with list keys [1, 2, 3] and position 1, removing 2 shifts 3 to
                    // index 1, position drops to 0, and the next call to next returns 3.
                    removeArrayEntryAt(position--);
                } else {
                    getOverflowIterator().remove();
                }
            }

            @Override
            public Map.Entry<K, V> next() {
                nextCalled = true;
                // Walks the list first, then hands over to the overflow iterator; position keeps
                // growing past the list size, which sends remove to the overflow branch.
                if (++position < arrayEntries.size()) {
                    return arrayEntries.get(position);
                }
                return getOverflowIterator().next();
            }
        }

        /**
         * Live view of the whole map: iteration, size, contains, add, remove and clear all
         * delegate to the enclosing map.
         */
        @SuppressWarnings("serial")
        private class EntrySet extends AbstractSet<Map.Entry<K, V>> {

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new MergedIterator();
            }

            @Override
            public int size() {
                return SortedArrayMap.this.size();
            }

            @Override
            public boolean contains(Object o) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                // Membership is decided by looking up the key and comparing values with null-aware
                // equality.
                V existing = get(entry.getKey());
                Object value = entry.getValue();
                return (existing == value) || (existing != null && existing.equals(value));
            }

            @Override
            public boolean add(Map.Entry<K, V> entry) {
                // Adds only when the exact key and value pair is absent, and returns false
                // otherwise; put replaces any different value stored under the key.
                if (!contains(entry)) {
                    put(entry.getKey(), entry.getValue());
                    return true;
                }
                return false;
            }

            @Override
            public boolean remove(Object o) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                if (contains(entry)) {
                    SortedArrayMap.this.remove(entry.getKey());
                    return true;
                }
                return false;
            }

            @Override
            public void clear() {
                SortedArrayMap.this.clear();
            }
        }

        /**
         * List element ordered by key only, while equals and hashCode follow the Map.Entry
         * contract over both key and value.
         */
        private class ArrayEntry implements Map.Entry<K, V>, Comparable<ArrayEntry> {
            public final K key;
            public V value;

            public ArrayEntry(Map.Entry<K, V> entry) {
                this(entry.getKey(), entry.getValue());
            }

            public ArrayEntry(K key, V value) {
                this.key = key;
                this.value = value;
            }

            @Override
            public int compareTo(ArrayEntry other) {
                return getKey().compareTo(other.getKey());
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Entry<K, V> other = (Entry<K, V>) o;
                return equalsNullSafe(key, other.getKey())
                        && equalsNullSafe(value, other.getValue());
            }

            @Override
            public K getKey() {
                return key;
            }

            @Override
            public V getValue() {
                return value;
            }

            @Override
            public int hashCode() {
                // XORs the key and value hashes, counting null as 0, as Map.Entry requires, so
                // list entries and overflow entries agree in equals and hashCode.
                int keyCode = (key == null) ? 0 : key.hashCode();
                int valueCode = (value == null) ? 0 : value.hashCode();
                return keyCode ^ valueCode;
            }

            @Override
            public V setValue(V newValue) {
                // Value changes made through an entry, including entries reached by iteration, are
                // refused once the map is immutable.
                checkMutable();
                V existing = value;
                value = newValue;
                return existing;
            }

            @Override
            public String toString() {
                return key + "=" + value;
            }

            public final boolean equalsNullSafe(Object a, Object b) {
                return (a == null) ? (b == null) : a.equals(b);
            }
        }

        @Override
        public V put(K field, V value) {
            checkMutable();
            final int index = indexOfKey(field);
            if (index >= 0) {
                // Replace existing array entry.
                return arrayEntries.get(index).setValue(value);
            }

            // Reached only for a missing key, where the negative index encodes the insertion
            // point.
            ensureArrayList();
            // Decodes the insertion point: for example, index -3 gives 2.
            final int insertionPoint = -(index + 1);
            // An insertion point at or past capacity means the key sorts after every entry of a
            // full list: for example, with capacity 3 and keys [2, 5, 9], key 12 gives index -4
            // and insertion point 3, so it goes to the overflow.
            if (insertionPoint >= capacity) {
                // Put directly in overflow.

                return getOverflowSortedMap().put(field, value);
            }

            // Insert, and shift the last element to overflow if we are at capacity.
            if (arrayEntries.size() == capacity) {
                // The evicted last entry is larger than the new key and smaller than every
                // overflow key, so the order is kept: for example, inserting 7 into the full list
                // [2, 5, 9] moves 9 to the overflow and leaves [2, 5, 7].
                ArrayEntry last = arrayEntries.remove(capacity - 1);
                getOverflowSortedMap().put(last.getKey(), last.getValue());
            }
            arrayEntries.add(insertionPoint, new ArrayEntry(field, value));
            return null;
        }


        /**
         * Binary search for the key in the sorted array.
         *
         * @returns Non-negative number i such that {@code key == arrayEntries[i].getKey()} if key found
         * in array ; otherwise a negative number j such that {@code -(j+1)} is the position for
         * key in the sorted array.
         */
        public final int indexOfKey(K key) {
            // Returns the index of a found key, or -(insertion point + 1); an empty list returns
            // -1, which means insertion point 0.
            int initialGuess, first = 0, last = arrayEntries.size() - 1;
            if (last >= 0) {
                // Checking the last key first settles appends and hits on the largest key without
                // a full search: for example, keys [2, 5, 9] and key 12 return -(2 + 2) = -4.
                initialGuess = key.compareTo(arrayEntries.get(last).getKey());
                if (initialGuess > 0) {
                    return -(last + 2);
                } else if (initialGuess == 0) {
                    return last;
                }
            }

            while (first <= last) {
                final int mid = (first + last) / 2;
                final int midVal = key.compareTo(arrayEntries.get(mid).getKey());
                if (midVal < 0) {
                    last = mid - 1;

                } else if (midVal > 0) {
                    first = mid + 1;
                } else {
                    return mid;
                }
            }
            // After the loop, first is the insertion point: for keys [2, 5, 9] and key 7, mid 1
            // (5) moves first to 2, then mid 2 (9) moves last to 1, giving -(2 + 1) = -3.
            return -(first + 1);
        }


        /**
         * Lazily replaces the empty array entry list with a mutable one.
         */
        public final void ensureArrayList() {
            checkMutable();
            // Only the shared empty list is swapped out; an ArrayList that later becomes empty is
            // kept, and the new one is presized to capacity.
            if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
                arrayEntries = new ArrayList<ArrayEntry>(capacity);
            }
        }

        /**
         * Throws an {@link UnsupportedOperationException} if {@link #makeImmutable} has been called.
         */
        public final void checkMutable() {
            if (immutable) {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Removes an entry from the map based on its index. Only use this if you know the index a
         * priori.
         */
        public final V removeArrayEntryAt(int index) {
            checkMutable();
            V removed = arrayEntries.remove(index).getValue();

            // Shift a single entry from the overflow (if any) over to the array.
            if (!overflow.isEmpty()) {
                // The overflow here is a TreeMap, so its first entry has the smallest overflow key
                // and appending it keeps the list sorted: for example, list [2, 5, 9] with
                // overflow {12, 15} becomes [2, 9, 12] and {15} after 5 is removed.
                final Iterator<Map.Entry<K, V>> iterator = getOverflowSortedMap().entrySet().iterator();
                arrayEntries.add(new ArrayEntry(iterator.next()));
                iterator.remove();
            }
            return removed;
        }


    }
