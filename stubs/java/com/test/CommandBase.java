/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** A protocol command, known by its number. */
public class CommandBase {
    public final short command;

    public CommandBase(short command) {
        this.command = command;
    }

    public short getCommand() {
        return command;
    }
}
