/*
 * Query error message with tag 29186 over a raw buffer. It reads the "error" int and the
 * "description" string through PdxMessage and logs each read at debug level.
 */
package com.test;

public class PdxQueryError2 extends PdxMessage implements ErrorDetails {
    public static final LoggerFactory.Logger LOGGER = LoggerFactory.getLogger(PdxQueryError2.class);

    public PdxQueryError2(byte[] buffer) {
        super((short) 29186, buffer);
    }

    @Override
    public int getError() {
        LOGGER.debug("PDXQueryError.getError()");
        return getInt("error");
    }

    @Override
    public String getDescription() {
        LOGGER.debug("PDXQueryError.getDescription()");
        String description = getString("description");
        // A missing description comes back as an empty string, never null.
        return (description != null) ? description : "";
    }
}
