package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gson type adapter for AtomicBoolean: reads and writes through Gson's own adapter for that type.
 */
public final class AtomicBooleanTypeAdapter extends TypeAdapter<AtomicBoolean> {
    /**
     * A JSON boolean becomes a new AtomicBoolean, the same format Gson uses by default.
     */
    @Override
    public AtomicBoolean read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.ATOMIC_BOOLEAN.read(in);
    }

    /**
     * Writes the current value as a plain JSON boolean.
     */
    @Override
    public void write(JsonWriter out, AtomicBoolean value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.ATOMIC_BOOLEAN.write(out, value);
    }
}
