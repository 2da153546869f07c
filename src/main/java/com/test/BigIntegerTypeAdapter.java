package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Gson type adapter for BigInteger: reads and writes through Gson's own adapter for that type.
 */
public final class BigIntegerTypeAdapter extends TypeAdapter<BigInteger> {
    /**
     * Reads the number text directly, so values beyond long range survive; JSON null gives null.
     */
    @Override
    public BigInteger read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.BIG_INTEGER.read(in);
    }

    /**
     * Writes the value unchanged as a JSON number.
     */
    @Override
    public void write(JsonWriter out, BigInteger value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.BIG_INTEGER.write(out, value);
    }
}
