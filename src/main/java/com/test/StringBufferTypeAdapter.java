package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for StringBuffer: reads and writes through Gson's own adapter for that type.
 */
public final class StringBufferTypeAdapter extends TypeAdapter<StringBuffer> {
    @Override
    public StringBuffer read(JsonReader in) throws IOException {
        // JSON null reads as null. Any other value is read as a string and wrapped in a new
        // StringBuffer.
        return com.google.gson.internal.bind.TypeAdapters.STRING_BUFFER.read(in);
    }

    @Override
    public void write(JsonWriter out, StringBuffer value) throws IOException {
        // Null writes JSON null. Otherwise the buffer's toString() is written as a JSON string.
        com.google.gson.internal.bind.TypeAdapters.STRING_BUFFER.write(out, value);
    }
}
