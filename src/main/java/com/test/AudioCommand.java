/*
 * Holds one audio command request: the command string, an optional codec, the name of an audio
 * parameter, a positive timeout and a growing list of CommandParam entries. The constructor checks
 * its inputs and starts params empty, and addParam appends to that list. equals and hashCode use
 * the same five fields, so two commands with matching values and equal parameter lists compare
 * equal and hash alike.
 */
package com.test;

import java.util.ArrayList;
import java.util.List;

public class AudioCommand {
    public String command;
    public Json.Codec codec;
    public final int timeoutMs;
    public final ArrayList<CommandParam> params;
    public String audioParam;

    /**
     * Passes command and audioParam to Checks.checkNotNull and the timeout to Checks.checkArgument
     * with the condition timeoutMs > 0. codec is not checked and may be null.
     */
    public AudioCommand(String command, Json.Codec codec, String audioParam, int timeoutMs) {
        Checks.checkNotNull("command", (Object) command);
        Checks.checkNotNull("audioParam", (Object) audioParam);
        Checks.checkArgument("timeoutMs", "greater than 0", timeoutMs > 0);
        this.command = command;
        this.codec = codec;
        this.audioParam = audioParam;
        this.params = new ArrayList<>();
        this.timeoutMs = timeoutMs;
    }

    public final String getCommand() {
        return this.command;
    }

    public final Json.Codec getCodec() {
        return this.codec;
    }

    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    /**
     * Returns the live list, so changes made through it or through addParam alter equals and
     * hashCode. An instance kept in a hash-based collection must not be changed afterward.
     */
    public final List<CommandParam> getParams() {
        return this.params;
    }

    public final void addParam(CommandParam param) {
        Checks.checkNotNull("param", param);
        this.params.add(param);
    }

    public final String getAudioParam() {
        return this.audioParam;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null) {
                return false;
            }
            Class otherClass = o.getClass();
            // Compares exact classes, so an instance of a subclass is never equal to an
            // AudioCommand.
            if (AudioCommand.class != otherClass) {
                return false;
            }
            AudioCommand other = (AudioCommand) o;
            if (this.audioParam == null) {
                if (other.audioParam != null) {
                    return false;
                }
            } else if (!this.audioParam.equals(other.audioParam)) {
                return false;
            }
            if (this.command == null) {
                if (other.command != null) {
                    return false;
                }
            } else if (!this.command.equals(other.command)) {
                return false;
            }
            if (this.params == null) {
                if (other.params != null) {
                    return false;
                }
            } else if (!this.params.equals(other.params)) {
                return false;
            }
            if (this.codec == null) {
                if (other.codec != null) {
                    return false;
                }
            } else if (!this.codec.equals(other.codec)) {
                return false;
            }
            return this.timeoutMs == other.timeoutMs;
        }
        return true;
    }

    public List<CommandParam> getParamsCopy() {
        return new ArrayList<>(0);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order as result = (result + h) * 31, with null counting as 0, then
        // adds timeoutMs. With all four hashes 0 and timeoutMs 5 this gives 31^5 + 5 = 28629156.
        int result = 1 * 31;
        int hashCode = this.audioParam == null ? 0 : this.audioParam.hashCode();
        int result2 = (result + hashCode) * 31;
        int hashCode2 = this.command == null ? 0 : this.command.hashCode();
        int result3 = (result2 + hashCode2) * 31;
        int hashCode3 = this.params == null ? 0 : this.params.hashCode();
        int result4 = (result3 + hashCode3) * 31;
        int hashCode4 = this.codec != null ? this.codec.hashCode() : 0;
        return ((result4 + hashCode4) * 31) + this.timeoutMs;
    }
}
