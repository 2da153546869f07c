/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its NMSP session layer), which no registry
 * serves: the settings of a session; the callers only pass them along and return them.
 */
package com.test;

public class SessionSettings {
}
