/*
 * Returns an EnumTypeAdapter for any enum type and returns null to decline every other type.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Gives an {@link TypeAdapters.EnumTypeAdapter} for enum types.
 */
public final class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> typeToken) {
        Class rawType = typeToken.getRawType();
        // Declines non-enum types and Enum itself, which names no constants.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // An enum constant with a body is an anonymous subclass whose class is not an enum, so its
        // superclass, the declared enum, is used.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return (TypeAdapter<T>) new TypeAdapters.EnumTypeAdapter(rawType);
    }
}
