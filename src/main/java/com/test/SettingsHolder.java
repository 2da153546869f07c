/*
 * Mutable holder for an enabled flag and a name and value, which start as false and null.
 */
package com.test;

public class SettingsHolder {

  public boolean enabled = false;
  public String name = null, value = null;

  public SettingsHolder() {
  }
}
