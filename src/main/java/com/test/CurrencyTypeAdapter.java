package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

/**
 * Gson type adapter for Currency: reads and writes through Gson's own adapter for that type.
 */
public final class CurrencyTypeAdapter extends TypeAdapter<Currency> {
    @Override
    public Currency read(JsonReader in) throws IOException {
        return com.google.gson.internal.bind.TypeAdapters.CURRENCY.read(in);
    }

    @Override
    public void write(JsonWriter out, Currency value) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.CURRENCY.write(out, value);
    }
}
