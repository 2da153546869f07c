package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;

/**
 * Gson type adapter for URI: reads and writes through Gson's own adapter for that type.
 */
public final class UriTypeAdapter extends TypeAdapter<URI> {
    @Override
    public URI read(JsonReader in) throws IOException {
        // JSON null, or the string "null", reads as null. A malformed URI fails with
        // JsonIOException.
        return com.google.gson.internal.bind.TypeAdapters.URI.read(in);
    }

    @Override
    public void write(JsonWriter out, URI value) throws IOException {
        // Writes toASCIIString(), or JSON null for null.
        com.google.gson.internal.bind.TypeAdapters.URI.write(out, value);
    }
}
