package com.test;

/**
 * Stand-in for GalleryFinal's ThemeConfig: the picker's colours (as the app sets them), each set
 * by its Builder's setter; build() builds.
 */
public class ThemeConfig {

    public final int titleBarBgColor;
    public final int titleBarTextColor;
    public final int checkColor;
    public final int checkMarkColor;
    public final int previewBgColor;
    public final int iconColor;
    public final int fabColor;

    ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        checkColor = b.checkColor;
        checkMarkColor = b.checkMarkColor;
        previewBgColor = b.previewBgColor;
        iconColor = b.iconColor;
        fabColor = b.fabColor;
    }

    public static class Builder {
        /**
         * An unset colour stays 0 in this stub, unlike GalleryFinal, whose Builder starts from
         * default colours.
         */
        int titleBarBgColor;
        int titleBarTextColor;
        int checkColor;
        int checkMarkColor;
        int previewBgColor;
        int iconColor;
        int fabColor;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setCheckColor(int color) {
            checkColor = color;
            return this;
        }

        public Builder setCheckMarkColor(int color) {
            checkMarkColor = color;
            return this;
        }

        public Builder setPreviewBgColor(int color) {
            previewBgColor = color;
            return this;
        }

        public Builder setIconColor(int color) {
            iconColor = color;
            return this;
        }

        public Builder setFabColor(int color) {
            fabColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
