/*
 * Stand-in for part of the Nuance speech SDK (session configuration), which no registry serves.
 */
package com.test;

/** Data sent along with a session. */
public class Attachment {
}
