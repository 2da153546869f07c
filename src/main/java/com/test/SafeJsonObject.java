/*
 * JSONObject whose putIfNotNull skips null values and turns a JSONException into a logged error,
 * reporting the result as a boolean.
 */
package com.test;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {
    public boolean putIfNotNull(String key, Object object) {
        if (object == null) {
            return false;
        }
        try {
            put(key, object);
            return true;
        } catch (JSONException e) {
            Logger.error(this, "Error adding to JSON");
            return false;
        }
    }
}
