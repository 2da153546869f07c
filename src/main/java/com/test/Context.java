package com.test;

/**
 * Context a {@link ValueTransformer} applies a value in (not android.content.Context).
 */
public class Context {
}
