/*
 * Gson adapter for Number. Reading always yields a Double, or null for JSON null, so a JSON 3
 * comes back as 3.0. Writing checks the value's double form with GsonHelper.validate and then
 * writes the original Number.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 说明：数字类型适配器
 */

public class NumberTypeAdapter extends TypeAdapter<Number> {
    public final GsonHelper validator;

    public NumberTypeAdapter(GsonHelper validator) {
        this.validator = validator;
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Only the double form is checked. The original Number is what gets written, so a Long
            // keeps its integer form.
            GsonHelper.validate(value.doubleValue());
            out.value(value);
        }
    }
}
