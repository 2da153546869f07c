package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gson type adapter for AtomicInteger: reads and writes through Gson's own adapter for that type.
 */
public final class AtomicIntegerTypeAdapter extends TypeAdapter<AtomicInteger> {
    /**
     * Reads a JSON number as int; a value outside int range fails with JsonSyntaxException.
     */
    @Override
    public AtomicInteger read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER.read(in);
    }

    /**
     * Writes the current value as a JSON number.
     */
    @Override
    public void write(JsonWriter out, AtomicInteger value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER.write(out, value);
    }
}
