package com.test;

import com.google.gson.TypeAdapterFactory;

/**
 * Gson factory of {@link JsonValueAdapter}s.
 */
public interface JsonValueAdapterFactory extends TypeAdapterFactory {
}
