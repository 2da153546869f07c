package com.test;

import com.google.gson.internal.ObjectConstructor;

/**
 * Gson object constructor: {@link #construct()} makes a new instance.
 */
public interface ObjectFactory extends ObjectConstructor<Object> {
}
