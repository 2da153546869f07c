/*
 * Interface for looking up entries by string, with a name and a property map.
 */
package com.test;

import java.util.Map;

public interface ConfigSource {
    ConfigEntry findEntry(String str);

    String getName();

    Map getProperties();
}
