package com.test;

/**
 * Stand-in for GalleryFinal's entry: init(coreConfig) initialises the picker; PictureSelector
 * reads the configuration back.
 */
public final class GalleryFinal {

    private static CoreConfig coreConfig;

    private GalleryFinal() {
    }

    public static synchronized void init(CoreConfig config) {
        coreConfig = config;
    }

    static synchronized CoreConfig core() {
        return coreConfig;
    }
}
