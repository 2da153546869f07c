/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a named parameter of a service command.
 */
package com.test;

public class CommandParam {
    public final String name;

    public CommandParam(String name) {
        this.name = name;
    }
}
