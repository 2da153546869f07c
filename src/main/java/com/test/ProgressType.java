/*
 * Labeled progress kinds with two shared instances, FINAL and PROGRESSIVE; toString returns the
 * label.
 */
package com.test;

public class ProgressType {

    public String label;

    public ProgressType(String label) {
        this.label = label;
    }

    public static final ProgressType FINAL = new ProgressType("Final");
    public final static ProgressType PROGRESSIVE = new ProgressType("Progressive");

    @Override
    public String toString() {
        return label;
    }
}
