/*
 * Declares a callback for byte-array responses that adds no members of its own.
 */
package com.test;

public class ByteArrayHandler implements ResponseHandler.Callback<byte[]> {
}
