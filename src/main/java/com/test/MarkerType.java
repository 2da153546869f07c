package com.test;

/**
 * Declares nothing beyond what MarkerBase provides.
 */
public interface MarkerType extends MarkerBase {
}
