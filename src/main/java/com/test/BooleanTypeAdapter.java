package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for Boolean: reads and writes through Gson's own adapter for that type.
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    /**
     * Accepts a JSON boolean or a string such as "true"; JSON null reads as null.
     */
    @Override
    public Boolean read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.BOOLEAN.read(in);
    }

    /**
     * Writes a JSON boolean, or JSON null for null.
     */
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.BOOLEAN.write(out, value);
    }
}
