package com.test;

/**
 * Source of object factories that a factory such as {@link ArrayListFactory} is built from.
 */
public class Registry {
}
