/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: options of a connection; the callers only pass them along.
 */
package com.test;

public class ConnectionOptions {
}
