package com.test;

/**
 * Address a request goes to.
 */
public class RequestUri {
}
