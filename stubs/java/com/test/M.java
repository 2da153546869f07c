package com.test;

/**
 * Stand-in for GalleryFinal's entry (obfuscated name kept): a(coreConfig) initialises the
 * picker; PictureSelector reads the configuration back.
 */
public final class M {

    private static J coreConfig;

    private M() {
    }

    public static synchronized void a(J config) {
        coreConfig = config;
    }

    static synchronized J core() {
        return coreConfig;
    }
}
