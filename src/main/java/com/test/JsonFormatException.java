package com.test;

import com.google.gson.JsonSyntaxException;

/**
 * A JSON value that could not be read in the expected format.
 */
public class JsonFormatException extends JsonSyntaxException {
    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}
