/*
 * Generic marker interface with no members; it only carries the type parameter T.
 */
package com.test;

public interface Marker<T> {
}
