package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Makes the Gson type adapter for a type, or null when the factory does not handle that type.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> type);
}
