/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 */
package com.test;

/** A speech service call failed. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
