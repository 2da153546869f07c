package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Gson type adapter for BigDecimal: reads and writes through Gson's own adapter for that type.
 */
public final class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {
    /**
     * Reads the number text straight into BigDecimal, so no double rounding; JSON null gives null.
     */
    @Override
    public BigDecimal read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.BIG_DECIMAL.read(in);
    }

    /**
     * Writes the value unchanged as a JSON number.
     */
    @Override
    public void write(JsonWriter out, BigDecimal value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.BIG_DECIMAL.write(out, value);
    }
}
