package com.test;

/**
 * Message body whose type code passed to the base is 5; the bytes come from the wrapped payload.
 */
public class PayloadSender extends BaseBody implements BodyProvider
{
    /** The object that wraps the message payload */
    public BodyContent payload;

    /**
     * Constructs an instance
     * @param payload The object that wraps the message payload
     */
    public PayloadSender(String messageName, BodyContent payload) {
        super(messageName, (byte) 5);
        this.payload = payload;
    }

    public byte[] getPayload() {
        // Encodes on each call, so a payload changed after construction is reflected; a null
        // payload throws.
        return payload.toBytes();
    }
}
