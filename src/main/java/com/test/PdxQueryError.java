/*
 * Exposes the "error" and "description" fields of a PdxMessage through ErrorInfo. The message is
 * built from the fixed short 29186 and the given bytes, and each getter writes a debug log line.
 */
package com.test;

public class PdxQueryError extends PdxMessage implements ErrorInfo {
    public static final LoggerFactory.Logger LOGGER = LoggerFactory.getLogger(PdxQueryError.class);

    public PdxQueryError(byte[] sampleData) {
        super((short) 29186, sampleData);
    }

    /* ErrorInfo method implementation. */
    @Override
    public int getError() {
        LOGGER.debug("PDXQueryError.getError()");
        return getInt("error");
    }

    /* ErrorInfo method implementation. */
    @Override
    public String getDescription() {
        LOGGER.debug("PDXQueryError.getDescription()");
        String description = getString("description");
        // A missing description becomes "", so this getter never returns null.
        if (description == null) {
            description = "";
        }
        return (description);
    }
}
