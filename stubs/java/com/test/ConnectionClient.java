/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Client side of a server connection. */
public class ConnectionClient {
}
