/*
 * Stand-in for part of the Nuance speech SDK (a request to the speech service), which no registry
 * serves.
 */
package com.test;

/** A request sent over a speech service {@link Connection}; its listener hears how it ended. */
public interface ApiRequest {

    interface ApiRequestListener {
        void success(ApiRequest request);

        void error(ResponseError error);
    }
}
