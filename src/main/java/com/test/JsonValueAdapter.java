package com.test;

import com.google.gson.TypeAdapter;

/**
 * Gson type adapter of one value type.
 */
public abstract class JsonValueAdapter<T> extends TypeAdapter<T> {
}
