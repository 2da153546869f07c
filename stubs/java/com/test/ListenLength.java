/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: how the end of speech is detected (none: the caller stops).
 */
package com.test;

public enum ListenLength {
    None, Short, Long
}
