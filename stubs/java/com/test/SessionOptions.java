/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

import java.util.List;

/** What a session is started with. */
public class SessionOptions {
    private final String language;
    private final String model;
    private final int timeout;
    private final List<SessionRule> rules;
    private final List<String> hints;

    public SessionOptions(String language, String model, int timeout, List<SessionRule> rules, List<String> hints) {
        this.language = language;
        this.model = model;
        this.timeout = timeout;
        this.rules = rules;
        this.hints = hints;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<SessionRule> getRules() {
        return rules;
    }

    public List<String> getHints() {
        return hints;
    }
}
