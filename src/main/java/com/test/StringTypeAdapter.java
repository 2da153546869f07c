package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for String: reads and writes through Gson's own adapter for that type.
 */
public final class StringTypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        // JSON null gives null. A boolean or number is read as its text, e.g. true becomes "true".
        return com.google.gson.internal.bind.TypeAdapters.STRING.read(in);
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // Null writes JSON null. Otherwise the value is written as a JSON string.
        com.google.gson.internal.bind.TypeAdapters.STRING.write(out, value);
    }
}
