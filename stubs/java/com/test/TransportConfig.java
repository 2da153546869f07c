/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: configuration of a transport; the callers only pass it along.
 */
package com.test;

public class TransportConfig {
}
