package com.test;

import com.google.gson.Gson;

/**
 * Writes objects as JSON through Gson, and checks numbers that JSON is to hold.
 */
public class GsonHelper {
    private final Gson gson = new Gson();

    /** Rejects NaN and the infinities, which JSON can't hold. */
    public static void validate(double value) {
        // E.g. 1.0 / 0 is Infinity and 0.0 / 0 is NaN; both are rejected.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
