/*
 * Reads and writes Timestamps through a Date adapter given at construction: a read turns the
 * Date's milliseconds into a Timestamp, and a write hands over the Timestamp as the Date subclass
 * it is.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Reads and writes java.sql.Timestamp through the adapter for java.util.Date.
 */
public class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public final TimestampTypeAdapterFactory factory;
    public final TypeAdapter<Date> dateTypeAdapter;

    public TimestampTypeAdapter(TimestampTypeAdapterFactory factory, TypeAdapter<Date> dateTypeAdapter) {
        this.factory = factory;
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateTypeAdapter.read(in);
        // JSON null gives null; a Date of 1500 ms becomes Timestamp(1500).
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends Date, so the value goes to the Date adapter unchanged.
        dateTypeAdapter.write(out, value);
    }
}
