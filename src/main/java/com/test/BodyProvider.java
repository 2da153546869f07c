package com.test;

/**
 * Marks a message body that can hand out its encoded content.
 */
public interface BodyProvider {
}
