/*
 * Holds one reflective Field, which the constructor passes to Checks.checkNotNull before storing
 * it.
 */
package com.test;

import java.lang.reflect.Field;

/**
 * Field wrapper
 */
public final class FieldWrapper {

  public final Field field;

  public FieldWrapper(Field field) {
    Checks.checkNotNull(field);
    this.field = field;
  }
}
