/*
 * Returns its one adapter when the requested raw type is exactly the given class, and null to
 * decline any other type.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Gives its adapter for exactly one type.
 */
public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    private final Class<?> type;
    private final TypeAdapter<?> adapter;

    public ExactTypeAdapterFactory(Class<?> type, TypeAdapter<?> adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> typeToken) {
        // The == check on the raw type means a subclass of type is declined. List<String> and
        // List<Integer> both match List.class and get the same adapter.
        return typeToken.getRawType() == type ? (TypeAdapter<T>) adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
