/*
 * Supplies a new, empty ArrayList, typed as Object, on each create call, and keeps the Registry it
 * was given in a public field.
 */
package com.test;

import java.util.ArrayList;

/**
 * ArrayList Factory
 */
public class ArrayListFactory implements ListSupplier {

  public final Registry source;

 public ArrayListFactory(Registry source){
    this.source = source;
  }

  @Override public Object create() {
    return new ArrayList<>();
  }
}
