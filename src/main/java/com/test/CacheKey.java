package com.test;

/**
 * Key a file is kept under in a {@link DiskCache}.
 */
public interface CacheKey {
}
