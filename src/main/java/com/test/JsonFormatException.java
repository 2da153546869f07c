package com.test;

import com.google.gson.JsonParseException;

/**
 * A JSON value that could not be read in the expected format.
 */
public class JsonFormatException extends JsonParseException {
    public JsonFormatException(Throwable cause) {
        // Wraps the failure that stopped the read; getCause() returns it.
        super(cause);
    }
}
