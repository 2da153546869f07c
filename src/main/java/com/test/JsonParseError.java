package com.test;

import com.google.gson.JsonParseException;

/**
 * JSON that does not have the expected form.
 */
public class JsonParseError extends JsonParseException {
    public JsonParseError(String message) {
        // For errors that have no underlying exception.
        super(message);
    }

    public JsonParseError(Throwable cause) {
        super(cause);
    }
}
