/*
 * Orders Comparable values by the first argument's own compareTo, so a null first argument throws
 * NullPointerException.
 */
package com.test;

import java.util.Comparator;

public final class NaturalComparator implements Comparator<Comparable> {
  public NaturalComparator() {
  }

  @Override
  public int compare(final Comparable a, final Comparable b) {
    return a.compareTo(b);
  }
}
