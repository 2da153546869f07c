package com.test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson: {@code new No<List<X>>() {}.getType()} is {@code List<X>}.
 */
public abstract class No<T> {
    private final Type type;

    protected No() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
