/*
 * Contract for objects that expose a State and report whether they are ready.
 */
package com.test;

public interface StateProvider {
  State getState();

  boolean isReady();
}
