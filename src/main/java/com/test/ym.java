package com.test;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON into objects through Gson.
 */
public class ym {
    private final Gson gson = new Gson();

    /** Parses json as an object of type. */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
