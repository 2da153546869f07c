/*
 * Builds a PdxMessage subtype from a raw frame by reading its command and passing the remaining
 * bytes as content.
 */
package com.test;

/**
 * 功能描述：根据命令字创建 PDX 消息
 */
public class MessageFactory {
    public static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(MessageFactory.class);
    // The first two bytes hold the command (little-endian), the rest is the message body
    public static PdxMessage createMessage(byte[] data) {
        short command = 0;
        // Low byte first. For example, data[0]=0x01 and data[1]=0x72 give 0x7201 = 29185, which
        // selects PdxQueryResult.
        command = (short) (((data[1] & 0x00FF) << 8) + (data[0] & 0x00FF));
        // Needs at least two bytes; a shorter array gives a negative length here and throws
        // NegativeArraySizeException.
        byte[] content = new byte[data.length - 2];
        System.arraycopy(data, 2, content, 0, content.length);
        PdxMessage message = null;
        switch ((short) command) {
            case 29185:
                message = new PdxQueryResult(content);
                break;
            case 29186:
                message = new PdxQueryError(content);
                break;
            case 29189:
                message = new PdxQueryStatus(content);
                break;
            // An unknown command is logged and null is returned, so callers must check for null.
            default:
                LOG.error("PDXMessageFactory.createMessage() Unknown command: " + command + ". ");
                break;
        }

        return message;
    }
}
