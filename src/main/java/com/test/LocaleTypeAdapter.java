package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

/**
 * Gson type adapter for Locale: reads and writes through Gson's own adapter for that type.
 */
public final class LocaleTypeAdapter extends TypeAdapter<Locale> {
    @Override
    public Locale read(JsonReader in) throws IOException {
        // Delegating keeps the JSON form the same as Gson's default for Locale; a JSON null reads
        // as null.
        return com.google.gson.internal.bind.TypeAdapters.LOCALE.read(in);
    }

    @Override
    public void write(JsonWriter out, Locale value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.LOCALE.write(out, value);
    }
}
