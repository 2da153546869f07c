/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: reads the meaning (NLU) and the app-server answer out of a service message.
 */
package com.test;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInterpreter {

    /** The interpretation the message holds, or null; a malformed one throws. */
    public Interpretation interpret(Json.Object status) throws DataException {
        Json.Codec value = status.get("nlu_interpretation_results");
        if (value == null) {
            return null;
        }
        if (!(value instanceof Json.Object)) {
            throw new DataException("nlu_interpretation_results is not an object");
        }
        return new Interpretation((Json.Object) value);
    }

    /** The app server's answer the message holds (JSON text), or null. */
    public JSONObject getServiceResponse(Json.Object status) {
        Json.Str value = status.getString("appserver_results");
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value.value);
        } catch (JSONException e) {
            return null;
        }
    }
}
