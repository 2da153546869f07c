package com.test;

/**
 * Stand-in for GalleryFinal's per-call FunctionConfig: how many pictures may be picked.
 */
public class PictureSelectorConfig {

    public final int maxCount;

    PictureSelectorConfig(Builder builder) {
        this.maxCount = builder.maxCount;
    }

    public static class Builder {
        int maxCount = 1;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public PictureSelectorConfig build() {
            return new PictureSelectorConfig(this);
        }
    }
}
