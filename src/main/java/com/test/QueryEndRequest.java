/*
 * Message with type code 516; construction writes a debug log line when debug logging is enabled.
 */
package com.test;

/**
 * PDX query end request.
 */
public class QueryEndRequest extends PdxMessage {

    public static final Logs.Logger LOG = Logs.getLogger(QueryEndRequest.class);

    public QueryEndRequest() {
        super((short) 516);
        if (LOG.isDebugEnabled())
            LOG.debug("PDXQueryEnd()");
    }

}
