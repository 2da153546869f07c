package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.BitSet;

/**
 * Gson type adapter for BitSet: reads and writes through Gson's own adapter for that type.
 */
public final class BitSetTypeAdapter extends TypeAdapter<BitSet> {
    /**
     * Element i of the JSON array gives bit i.
     */
    @Override
    public BitSet read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.BIT_SET.read(in);
    }

    /**
     * Writes one 0 or 1 per bit, up to the highest set bit.
     */
    @Override
    public void write(JsonWriter out, BitSet value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.BIT_SET.write(out, value);
    }
}
