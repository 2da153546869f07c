package com.test;

/**
 * Handles responses; {@link Callback} receives a response of type T.
 */
public class ResponseHandler {
    /**
     * Declares no methods here; T names the type of response it receives.
     */
    public interface Callback<T> {
    }
}
