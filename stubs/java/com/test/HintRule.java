/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

import java.util.List;

/** Rule giving the service words to expect. */
public class HintRule extends SessionRule {
    public final List<String> hints;
    public final SessionController.Service service;

    public HintRule(List<String> hints, SessionController.Service service) {
        this.hints = hints;
        this.service = service;
    }
}
