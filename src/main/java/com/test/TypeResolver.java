package com.test;

import com.google.gson.InstanceCreator;

/**
 * Gson instance creator: {@link #createInstance(java.lang.reflect.Type)} makes an instance of a type.
 */
public interface TypeResolver extends InstanceCreator<Object> {
}
