package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for Class: reads and writes through Gson's own adapter for that type.
 */
public final class ClassTypeAdapter extends TypeAdapter<Class> {
    /**
     * Gson's Class adapter throws UnsupportedOperationException in both directions, so Class
     * values never round-trip.
     */
    @Override
    public Class read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.CLASS.read(in);
    }

    @Override
    public void write(JsonWriter out, Class value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.CLASS.write(out, value);
    }
}
