package com.test;

import java.util.Map;

/**
 * Iterates the entries of the map that owns the given entry set.
 */
public class EntryIterator extends LinkedEntryMap.BaseIterator {
    public final LinkedEntryMap.Entries entries;

    public EntryIterator(LinkedEntryMap.Entries owner) {
        // BaseIterator is an inner class of the map that owns the entry set
        owner.getMap().super();
        this.entries = owner;
    }

    @Override
    public Map.Entry next() {
        return (nextEntry());
    }
}
