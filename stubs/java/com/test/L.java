package com.test;

/**
 * Stand-in for GalleryFinal's FunctionConfig (obfuscated names kept): which picker functions are
 * on. Builder a preview, b multi-select, c album, d camera, e free crop, f crop; a() builds.
 * The picker stand-in refuses the album or the camera when switched off.
 */
public class L {

    public final boolean preview;
    public final boolean multiSelect;
    public final boolean album;
    public final boolean camera;
    public final boolean freeCrop;
    public final boolean crop;

    L(a b) {
        preview = b.preview;
        multiSelect = b.multiSelect;
        album = b.album;
        camera = b.camera;
        freeCrop = b.freeCrop;
        crop = b.crop;
    }

    public static class a {
        boolean preview;
        boolean multiSelect;
        boolean album;
        boolean camera;
        boolean freeCrop;
        boolean crop;

        public a a(boolean on) {
            preview = on;
            return this;
        }

        public a b(boolean on) {
            multiSelect = on;
            return this;
        }

        public a c(boolean on) {
            album = on;
            return this;
        }

        public a d(boolean on) {
            camera = on;
            return this;
        }

        public a e(boolean on) {
            freeCrop = on;
            return this;
        }

        public a f(boolean on) {
            crop = on;
            return this;
        }

        public L a() {
            return new L(this);
        }
    }
}
