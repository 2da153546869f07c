package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Gson type adapter for AtomicIntegerArray: reads and writes through Gson's own adapter for that type.
 */
public final class AtomicIntegerArrayTypeAdapter extends TypeAdapter<AtomicIntegerArray> {
    /**
     * A JSON array of numbers becomes an array of the same length, element by element.
     */
    @Override
    public AtomicIntegerArray read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER_ARRAY.read(in);
    }

    /**
     * Writes every element in index order as a JSON array.
     */
    @Override
    public void write(JsonWriter out, AtomicIntegerArray value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER_ARRAY.write(out, value);
    }
}
