package com.test;

/**
 * One entry found in a {@link ConfigSource}.
 */
public class ConfigEntry {
}
