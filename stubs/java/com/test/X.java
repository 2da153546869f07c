package com.test;

/**
 * Stand-in for GalleryFinal's ThemeConfig (obfuscated names kept): the picker's colours. Builder
 * a title bar background, b title bar text, d check box, e check mark, f preview background,
 * g icons, h fab colour (as the app sets them), a() builds.
 */
public class X {

    public final int titleBarBgColor;
    public final int titleBarTextColor;
    public final int checkColor;
    public final int checkMarkColor;
    public final int previewBgColor;
    public final int iconColor;
    public final int fabColor;

    X(a b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        checkColor = b.checkColor;
        checkMarkColor = b.checkMarkColor;
        previewBgColor = b.previewBgColor;
        iconColor = b.iconColor;
        fabColor = b.fabColor;
    }

    public static class a {
        int titleBarBgColor;
        int titleBarTextColor;
        int checkColor;
        int checkMarkColor;
        int previewBgColor;
        int iconColor;
        int fabColor;

        public a a(int color) {
            titleBarBgColor = color;
            return this;
        }

        public a b(int color) {
            titleBarTextColor = color;
            return this;
        }

        public a d(int color) {
            checkColor = color;
            return this;
        }

        public a e(int color) {
            checkMarkColor = color;
            return this;
        }

        public a f(int color) {
            previewBgColor = color;
            return this;
        }

        public a g(int color) {
            iconColor = color;
            return this;
        }

        public a h(int color) {
            fabColor = color;
            return this;
        }

        public X a() {
            return new X(this);
        }
    }
}
