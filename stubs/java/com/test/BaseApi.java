/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

/** Base of the speech service APIs. */
public interface BaseApi {
}
