/*
 * Checked exception that carries only a message string.
 */
package com.test;

public class DataException extends Exception {

    public DataException(final String msg) {
        super(msg);
    }

}
