package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for StringBuilder: reads and writes through Gson's own adapter for that type.
 */
public final class StringBuilderTypeAdapter extends TypeAdapter<StringBuilder> {
    @Override
    public StringBuilder read(JsonReader in) throws IOException {
        // JSON null reads as null. Any other value is read as a string and wrapped in a new
        // StringBuilder.
        return com.google.gson.internal.bind.TypeAdapters.STRING_BUILDER.read(in);
    }

    @Override
    public void write(JsonWriter out, StringBuilder value) throws IOException {
        // Null writes JSON null. Otherwise the builder's toString() is written as a JSON string.
        com.google.gson.internal.bind.TypeAdapters.STRING_BUILDER.write(out, value);
    }
}
