/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 * A PDX message: a command number and a body of "key=value" lines (UTF-8).
 */
package com.test;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class PdxMessage {
    public final short command;
    private final Map<String, String> fields = new HashMap<>();

    public PdxMessage(short command) {
        this(command, new byte[0]);
    }

    public PdxMessage(short command, byte[] body) {
        this.command = command;
        String text = new String(body, Charset.forName("UTF-8"));
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }

    /** The field as a number; 0 when it is missing. */
    public int getInt(String key) {
        String value = fields.get(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /** The field; null when it is missing. */
    public String getString(String key) {
        return fields.get(key);
    }
}
