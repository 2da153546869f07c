package com.test;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Source;

/**
 * Opens files as okio sources.
 */
public final class Okio {
    private Okio() {
    }

    /** A source that reads file. */
    public static Source c(File file) throws FileNotFoundException {
        return okio.Okio.source(file);
    }
}
