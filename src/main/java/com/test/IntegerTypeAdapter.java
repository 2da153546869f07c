package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for Number: reads and writes through Gson's own adapter for that type.
 */
public final class IntegerTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        // Gson's INTEGER adapter gives null for JSON null and rejects 3.5 or values beyond int
        // with JsonSyntaxException.
        return com.google.gson.internal.bind.TypeAdapters.INTEGER.read(in);
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.INTEGER.write(out, value);
    }
}
