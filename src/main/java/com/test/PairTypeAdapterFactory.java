/*
 * Gson adapter factory that serves one adapter for both a primitive class and its wrapper class,
 * matching on the token's raw type by identity.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Gives its adapter for a primitive type and its boxed type.
 */
public final class PairTypeAdapterFactory implements TypeAdapterFactory {
    private final Class<?> unboxed;
    private final Class<?> boxed;
    private final TypeAdapter<?> adapter;

    public PairTypeAdapterFactory(Class<?> unboxed, Class<?> boxed, TypeAdapter<?> adapter) {
        this.unboxed = unboxed;
        this.boxed = boxed;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> typeToken) {
        Class<?> rawType = typeToken.getRawType();
        // Example: built with int.class and Integer.class, a token for int or Integer gets the
        // adapter and a token for Long gets null. The unchecked cast depends on the constructor
        // being given an adapter of the matching type.
        return rawType == unboxed || rawType == boxed ? (TypeAdapter<T>) adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + boxed.getName() + "+" + unboxed.getName() + ",adapter=" + adapter + "]";
    }
}
