package com.test;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

/**
 * Gives a {@link SqlTimeTypeAdapter} for java.sql.Time and nothing for other types.
 */
public class SqlTimeAdapterFactory implements JsonValueAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Matches the exact class only, so a subclass of Time gets null and falls to other
        // factories.
        return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
    }
}
