/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the settings a
 * session is made with. The callers only pass it along; no member of it is called.
 */
package com.test;

public class SdkSettings {
}
