/*
 * Holds style values copied from a Builder at construction. The builder's field initializers are
 * the defaults: a duration of 3000, an animation duration of 300, an opaque black background with
 * white text, and a transparent border of width 0. Only some fields have setters; the rest are
 * changed through the builder's public fields before build.
 */
package com.test;

import android.view.Gravity;

/**
 * 消息条的样式, 颜色为"#AARRGGBB"字符串, 尺寸单位为dp
 */
public class MessageStyle {
    public final long animationDuration;
    public final long duration;
    public final String backgroundColor;
    public final String textColor;
    public final String borderColor;
    public final int borderWidth;
    public final int height;
    /**
     * Holds android.view.Gravity flags; the default is CENTER_VERTICAL.
     */
    public final int gravity;
    public final int textSize;
    public final int imageSize;
    public final String imageBackgroundColor;
    public final int padding;
    public final int maxLines;

    /**
     * Each value is copied, so changing the builder after build does not alter this style, and one
     * builder can produce several styles.
     */
    public MessageStyle(Builder builder) {
        animationDuration = builder.animationDuration;
        duration = builder.duration;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        borderColor = builder.borderColor;
        borderWidth = builder.borderWidth;
        height = builder.height;
        gravity = builder.gravity;
        textSize = builder.textSize;
        imageSize = builder.imageSize;
        imageBackgroundColor = builder.imageBackgroundColor;
        padding = builder.padding;
        maxLines = builder.maxLines;
    }

    public static class Builder {
        public long animationDuration = 300;
        public long duration = 3000;
        /**
         * In "#AARRGGBB", alpha FF is fully opaque; borderColor and imageBackgroundColor default
         * to alpha 00, which is fully transparent.
         */
        public String backgroundColor = "#FF000000";
        public String textColor = "#FFFFFFFF";
        public String borderColor = "#00000000";
        public int borderWidth = 0;
        public int height = 48;
        public int gravity = Gravity.CENTER_VERTICAL;
        public int textSize = 14;
        /**
         * imageSize, imageBackgroundColor, padding and maxLines have no setter methods; assign
         * these public fields directly to change them.
         */
        public int imageSize = 48;
        public String imageBackgroundColor = "#00000000";
        public int padding = 10;
        public int maxLines = 2;

        public Builder setAnimationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBorderColor(String borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Each call makes a new MessageStyle from the builder's current values. Nothing is
         * checked, so negative sizes or malformed color strings are passed through as they are.
         */
        public MessageStyle build() {
            return new MessageStyle(this);
        }
    }
}
