package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URL;

/**
 * Gson type adapter for URL: reads and writes through Gson's own adapter for that type.
 */
public final class UrlTypeAdapter extends TypeAdapter<URL> {
    @Override
    public URL read(JsonReader in) throws IOException {
        // JSON null, or the string "null", reads as null. A malformed URL throws
        // MalformedURLException.
        return com.google.gson.internal.bind.TypeAdapters.URL.read(in);
    }

    @Override
    public void write(JsonWriter out, URL value) throws IOException {
        // Writes toExternalForm(), or JSON null for null.
        com.google.gson.internal.bind.TypeAdapters.URL.write(out, value);
    }
}
