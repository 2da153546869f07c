/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

import java.util.ArrayList;
import java.util.List;

/** A service channel: the rules that apply on it and when it times out. */
public class Channel {
    private final List<SessionRule> rules = new ArrayList<>();
    private long expiresAt;

    public void add(SessionRule rule) {
        rules.add(rule);
    }

    void expireAt(long time) {
        expiresAt = time;
    }
}
