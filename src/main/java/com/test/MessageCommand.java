package com.test;

/**
 * Commands carried in the body of TIPS messages between the app and the translator's side: the
 * heartbeat both sides send during a call, the translator's answer of an order (followed by
 * ":" and the TranslatorInfoBean as JSON) and the hang-up of either side.
 */
public enum MessageCommand {
    IolHeartBeat("IolHeartBeat"),
    IolAnswer("IolAnswer"),
    IolHangUp("IolHangUp");

    public final String value;

    MessageCommand(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The command a TIPS body starts with, or null for a plain tip.
     */
    public static MessageCommand of(String body) {
        // A null body counts as a plain tip.
        if (body == null) {
            return null;
        }
        for (MessageCommand command : values()) {
            // The body must be the exact command or the command followed by ':'. E.g.
            // "IolAnswer:{...}" gives IolAnswer, while "IolAnswered" gives null.
            if (body.equals(command.value) || body.startsWith(command.value + ":")) {
                return command;
            }
        }
        return null;
    }
}
