/*
 * Keeps a mutable map from string names to integer values, backed by a HashMap that starts empty.
 */
package com.test;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds integer values by name.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ConfigHolder {
    public Map<String, Integer> entries = new HashMap<>();
}
