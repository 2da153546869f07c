/*
 * Checked exception for API failures that carries only a message.
 */
package com.test;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
