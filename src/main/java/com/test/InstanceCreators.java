package com.test;

/**
 * The set of instance creators an {@link ObjectFactory} was chosen from.
 */
public class InstanceCreators {
}
