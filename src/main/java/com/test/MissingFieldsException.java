package com.test;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Thrown when a message is missing required fields. The lite runtime does not
 * determine which fields are missing, so {@code missingFields} is {@code null}.
 */
public class MissingFieldsException extends RuntimeException {
    public static final long serialVersionUID = -7466929953374883507L;

    public final List<String> missingFields;

    /**
     * The message argument is not stored.
     */
    public MissingFieldsException(final MessageLite message) {
        super("Message was missing required fields.  "
                + "(Lite runtime could not determine which fields were missing).");
        missingFields = null;
    }

    /**
     * Gives a checked exception with the same message. The missing-field list is not carried over.
     */
    public InvalidProtocolBufferException toProtoException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
