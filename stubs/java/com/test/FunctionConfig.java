package com.test;

/**
 * Stand-in for GalleryFinal's FunctionConfig: which picker functions are on, each set by its
 * Builder's setter (setMutiSelect is the library's spelling); build() builds. The picker stand-in
 * refuses the album or the camera when switched off.
 */
public class FunctionConfig {

    public final boolean preview;
    public final boolean multiSelect;
    public final boolean album;
    public final boolean camera;
    public final boolean freeCrop;
    public final boolean crop;

    FunctionConfig(Builder b) {
        preview = b.preview;
        multiSelect = b.multiSelect;
        album = b.album;
        camera = b.camera;
        freeCrop = b.freeCrop;
        crop = b.crop;
    }

    public static class Builder {
        boolean preview;
        boolean multiSelect;
        boolean album;
        boolean camera;
        boolean freeCrop;
        boolean crop;

        public Builder setEnablePreview(boolean on) {
            preview = on;
            return this;
        }

        public Builder setMutiSelect(boolean on) {
            multiSelect = on;
            return this;
        }

        public Builder setEnableAlbum(boolean on) {
            album = on;
            return this;
        }

        public Builder setEnableCamera(boolean on) {
            camera = on;
            return this;
        }

        public Builder setEnableFreeCrop(boolean on) {
            freeCrop = on;
            return this;
        }

        public Builder setEnableCrop(boolean on) {
            crop = on;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
