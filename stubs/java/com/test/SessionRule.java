/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

/** A rule that applies on a session's channel. */
public class SessionRule {
}
