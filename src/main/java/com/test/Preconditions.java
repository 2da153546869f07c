/*
 * Argument checks that log the message through the class logger before throwing
 * IllegalArgumentException.
 */
package com.test;

public final class Preconditions {
    public static final LoggerProvider.Logger logger = LoggerProvider.getLogger(Preconditions.class);

    /**
     * Returns the same object when it is non-null, so a call can wrap an assignment.
     */
    public static Object checkNotNull(String name, Object object) {
        if (object == null) {
            throwIllegalArgument(name + " must not be null");
        }

        return object;
    }

    public static void throwIllegalArgument(String message) {
        final IllegalArgumentException e = new IllegalArgumentException(message);
        logger.error(message);
        throw e;
    }
}
