package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Gson type adapter for InetAddress: reads and writes through Gson's own adapter for that type.
 */
public final class InetAddressTypeAdapter extends TypeAdapter<InetAddress> {
    @Override
    public InetAddress read(JsonReader in) throws IOException {
        // Reads a string through InetAddress.getByName, so a host name may cause a DNS lookup;
        // JSON null gives null.
        return com.google.gson.internal.bind.TypeAdapters.INET_ADDRESS.read(in);
    }

    @Override
    public void write(JsonWriter out, InetAddress value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.INET_ADDRESS.write(out, value);
    }
}
