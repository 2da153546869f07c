package com.test;

import com.google.gson.JsonSyntaxException;

/**
 * JSON that does not have the expected form.
 */
public class JsonParseError extends JsonSyntaxException {
    public JsonParseError(String message) {
        super(message);
    }

    public JsonParseError(Throwable cause) {
        super(cause);
    }
}
