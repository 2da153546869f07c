/*
 * Returns one adapter, fixed at construction, for exactly two raw types; for any other type it
 * returns null so that another factory can answer.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Gives its adapter for a base type and one subclass of it.
 */
public final class SubclassTypeAdapterFactory implements TypeAdapterFactory {
    private final Class<?> base;
    private final Class<?> sub;
    private final TypeAdapter<?> adapter;

    public SubclassTypeAdapterFactory(Class<?> base, Class<?> sub, TypeAdapter<?> adapter) {
        this.base = base;
        this.sub = sub;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> typeToken) {
        Class<?> rawType = typeToken.getRawType();
        // Only an exact class match counts: a further subclass of sub, or another subclass of
        // base, gets null.
        return rawType == base || rawType == sub ? (TypeAdapter<T>) adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + base.getName() + "+" + sub.getName() + ",adapter=" + adapter + "]";
    }
}
