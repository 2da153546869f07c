/*
 * Stand-in for part of the GalleryFinal picture picker (cn.finalteam.galleryfinal / toolsfinal),
 * which no registry serves.
 * Reads back the configuration given to GalleryFinal's init (M.a).
 */
package com.test;

public final class GalleryManager {

    public static CoreConfig getCoreConfig() {
        return new CoreConfig(M.core());
    }

    public static Theme getTheme() {
        return new Theme(M.core().theme);
    }

    public static final class CoreConfig {
        private final J config;

        CoreConfig(J config) {
            this.config = config;
        }

        /** The item animation, or 0 when animations are off. */
        public int getAnimation() {
            return config.noAnimation ? 0 : android.R.anim.fade_in;
        }

        public O getImageLoader() {
            return config.imageLoader;
        }
    }

    public static final class Theme {
        private final X theme;

        Theme(X theme) {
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
