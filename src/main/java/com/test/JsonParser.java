/*
 * Wraps one default Gson instance, made with the parser and with no custom adapters registered,
 * and passes each call straight to it.
 */
package com.test;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;

/**
 * Reads JSON into objects and writes objects as JSON, through Gson.
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Reads from an already parsed JSON tree rather than from text.
     */
    public <T> T fromJson(JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Same result as fromJson with a Type, but declared as Object, so callers need no type
     * variable.
     */
    public Object fromJsonOfType(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> TypeAdapter<T> getAdapter(Class<T> type) {
        return gson.getAdapter(type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
