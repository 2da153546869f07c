/*
 * Stand-in for part of the GalleryFinal picture picker (cn.finalteam.galleryfinal / toolsfinal),
 * which no registry serves.
 * Reads back the configuration given to GalleryFinal's init (GalleryFinal.init).
 */
package com.test;

public final class GalleryManager {

    public static CoreConfig getCoreConfig() {
        return new CoreConfig(GalleryFinal.core());
    }

    public static Theme getTheme() {
        return new Theme(GalleryFinal.core().theme);
    }

    public static final class CoreConfig {
        private final com.test.CoreConfig config;

        CoreConfig(com.test.CoreConfig config) {
            this.config = config;
        }

        /** The item animation, or 0 when animations are off. */
        public int getAnimation() {
            return config.noAnimation ? 0 : android.R.anim.fade_in;
        }

        public ImageLoader getImageLoader() {
            return config.imageLoader;
        }
    }

    public static final class Theme {
        private final ThemeConfig theme;

        Theme(ThemeConfig theme) {
            this.theme = theme;
        }

        public int getIconCheck() {
            return android.R.drawable.checkbox_on_background;
        }

        public int getCheckSelectedColor() {
            return theme.checkColor;
        }
    }
}
