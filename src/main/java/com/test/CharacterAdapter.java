/*
 * Gson adapter that reads and writes a Character as a one-character JSON string, with JSON null
 * mapping to null in both directions.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CharacterAdapter extends TypeAdapter<Character> {

    @Override public Character read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            in.nextNull();
            return null;
        }
        String str = in.nextString();
        // Empty or longer strings, such as "ab", raise JsonParseError.
        if (str.length() != 1) {
            throw new JsonParseError("Expecting character, got: "+ str);
        }
        return str.charAt(0);
    }

    @Override public void write(JsonWriter out, Character value) throws IOException {
        out.value(value == null ? null : String.valueOf(value));
    }
}
