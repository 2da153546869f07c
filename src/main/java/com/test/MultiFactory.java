package com.test;

/**
 * The registry of model loader factories a {@link ModelLoaderFactory} builds its loader from.
 */
public class MultiFactory {
}
