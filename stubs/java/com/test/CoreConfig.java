package com.test;

import android.content.Context;

/**
 * Stand-in for GalleryFinal's CoreConfig: context, image loader, theme, function config and the
 * animation switch. Builder: new Builder(context, loader, theme), setNoAnimcation(boolean) animation
 * off (the library's spelling), setFunctionConfig(FunctionConfig) functions, build() builds.
 */
public class CoreConfig {

    public final Context context;
    public final ImageLoader imageLoader;
    public final ThemeConfig theme;
    public final FunctionConfig functionConfig;
    public final boolean noAnimation;

    CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        theme = b.theme;
        functionConfig = b.functionConfig;
        noAnimation = b.noAnimation;
    }

    public static class Builder {
        final Context context;
        final ImageLoader imageLoader;
        final ThemeConfig theme;
        FunctionConfig functionConfig;
        boolean noAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.imageLoader = imageLoader;
            this.theme = theme;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
