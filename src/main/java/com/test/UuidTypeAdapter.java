package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.UUID;

/**
 * Gson type adapter for UUID: reads and writes through Gson's own adapter for that type.
 */
public final class UuidTypeAdapter extends TypeAdapter<UUID> {
    /**
     * Reading and writing both go to Gson's own UUID adapter, so the JSON form matches Gson's
     * default for UUID.
     */
    @Override
    public UUID read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.UUID.read(in);
    }

    @Override
    public void write(JsonWriter out, UUID value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.UUID.write(out, value);
    }
}
