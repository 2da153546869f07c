/*
 * Supplies a BinaryResults value on demand through its single provide method.
 */
package com.test;

public interface ResultProvider {
    BinaryResults provide();
}
