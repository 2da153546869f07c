/*
 * Converts between Gson streams and JsonElement trees by recursion. read peeks at the next token
 * and builds a primitive, JsonNull, array or object, calling itself for each nested value. write
 * walks a tree and emits the matching tokens.
 */
package com.test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes trees of JSON elements.
 */
public final class JsonElementAdapter extends TypeAdapter<JsonElement> {

    @Override
    public JsonElement read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER: {
                // The number is kept as its source text inside LazilyParsedNumber, so no precision
                // is lost until it is read as a specific type.
                String jsonNumber = reader.nextString();
                return new JsonPrimitive(new LazilyParsedNumber(jsonNumber));
            }
            case BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());
            case STRING:
                return new JsonPrimitive(reader.nextString());
            case NULL:
                reader.nextNull();
                return JsonNull.INSTANCE;
            case BEGIN_ARRAY:
                JsonArray array = new JsonArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(read(reader));
                }
                reader.endArray();
                return array;
            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    // If a name repeats, JsonObject.add replaces the earlier value, so the last
                    // one wins.
                    object.add(reader.nextName(), read(reader));
                }
                reader.endObject();
                return object;
            // These tokens cannot start a value, so meeting one here throws
            // IllegalArgumentException.
            case END_DOCUMENT:
            case NAME:
            case END_OBJECT:
            case END_ARRAY:
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, JsonElement obj) throws IOException {
        // A Java null and JsonNull both come out as a JSON null.
        if (obj == null || obj.isJsonNull()) {
            jsonWriter.nullValue();
        } else if (obj.isJsonPrimitive()) {
            JsonPrimitive primitive = obj.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                jsonWriter.value(primitive.getAsNumber());
            } else if (primitive.isBoolean()) {
                jsonWriter.value(primitive.getAsBoolean());
            } else {
                // Any primitive that is neither a number nor a boolean is written as a string.
                jsonWriter.value(primitive.getAsString());
            }
        } else if (obj.isJsonArray()) {
            jsonWriter.beginArray();
            for (JsonElement e : obj.getAsJsonArray()) {
                write(jsonWriter, e);
            }
            jsonWriter.endArray();
        } else if (obj.isJsonObject()) {
            jsonWriter.beginObject();
            // Members come out in the order the JsonObject's entry set yields them.
            for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject().entrySet()) {
                jsonWriter.name(e.getKey());
                write(jsonWriter, e.getValue());
            }
            jsonWriter.endObject();
        } else {
            // Reached only by a JsonElement that is none of the four kinds above.
            throw new IllegalArgumentException("Couldn't write " + obj.getClass());
        }
    }
}
