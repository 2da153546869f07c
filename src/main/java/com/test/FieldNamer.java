package com.test;

import java.lang.reflect.Field;

/**
 * Maps a reflected field to the name used in the output, one call per field.
 */
public interface FieldNamer {

  /**
   * Translates the name of the provided field into the output value.
   */
  public String translateName(Field f);

}
