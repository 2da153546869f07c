package com.test;

import android.content.Context;

/**
 * Stand-in for GalleryFinal's CoreConfig (obfuscated names kept): context, image loader, theme,
 * function config and the animation switch. Builder: new a(context, loader, theme), a(boolean)
 * animation off, a(L) functions, a() builds.
 */
public class J {

    public final Context context;
    public final O imageLoader;
    public final X theme;
    public final L functionConfig;
    public final boolean noAnimation;

    J(a b) {
        context = b.context;
        imageLoader = b.imageLoader;
        theme = b.theme;
        functionConfig = b.functionConfig;
        noAnimation = b.noAnimation;
    }

    public static class a {
        final Context context;
        final O imageLoader;
        final X theme;
        L functionConfig;
        boolean noAnimation;

        public a(Context context, O imageLoader, X theme) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.imageLoader = imageLoader;
            this.theme = theme;
        }

        public a a(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        public a a(L functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public J a() {
            return new J(this);
        }
    }
}
