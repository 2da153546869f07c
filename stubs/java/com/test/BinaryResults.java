/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the alternatives of a binary recognition result.
 */
package com.test;

import java.util.ArrayList;

public class BinaryResults {
    private final ArrayList<BinaryResultGroup> groups = new ArrayList<>();

    void add(BinaryResultGroup group) {
        groups.add(group);
    }

    public int size() {
        return groups.size();
    }

    public BinaryResultGroup get(int i) {
        return groups.get(i);
    }
}
