/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the request-info parameter of a command (what the service is asked to return).
 */
package com.test;

public class RequestInfoParam extends CommandParam {
    public final Json.Object value;

    public RequestInfoParam(String name, Json.Object value) {
        super(name);
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestInfoParam && name.equals(((RequestInfoParam) o).name)
                && value.equals(((RequestInfoParam) o).value);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + value.hashCode();
    }
}
