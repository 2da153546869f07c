package com.test;

import com.google.gson.Gson;

/**
 * Writes objects as JSON through Gson.
 */
public class GsonHelper {
    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
