/*
 * Immutable settings for drawing a badge over an icon bitmap, created through the nested
 * BadgeConfigBuilder. The builder gives every field a starting value: a size taken from the
 * default icon size and converted to pixels, a 4.0 border, dark gray text, a system font read from
 * a file path, the top-right position, a 10.0 text size, and a margin equal to the display
 * density. Callers can then change the text color, size or position. build() copies the builder's
 * current values into a new BadgeConfig, whose getters return them unchanged.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.File;

class BadgeConfig {

    private final Bitmap icon, background;
    private final float borderWidth, textSize, margin;
    private final int textColor, width, height;
    private final Typeface typeface;
    private final MPBadgePosition position;


    BadgeConfig(
            Bitmap icon,
            String text,
            int maxLines,
            float borderWidth,
            float rotation,
            int textColor,
            Typeface typeFace,
            MPBadgePosition position,
            float textSize,
            float margin,
            Bitmap background,
            int width,
            int height
    ) {
        this.icon = icon;
        this.borderWidth = borderWidth;
        this.textColor = textColor;
        this.typeface = typeFace;
        this.position = position;
        this.textSize = textSize;
        this.margin = margin;
        this.background = background;
        this.width = width;
        this.height = height;
    }


    /**
     * @return The text inside the badge.
     */
    public String getText() {
        return null;
    }


    public int getTextColor() {
        return textColor;
    }


    /**
     * @return The max of lines for the text inside the badge.
     */
    public int getMaxLines() {
        return -1;
    }


    public Typeface getTypeface() {
        return typeface;
    }


    public Bitmap getBackground() {
        return background;
    }


    public float getBorderWidth() {
        return borderWidth;
    }


    public MPBadgePosition getPosition() {
        return position;
    }


    public float getMargin() {
        return margin;
    }


    public float getTextSize() {
        return textSize;
    }


    /**
     * @return The rotation of the badge.
     */
    public float getRotation() {
        return 0.0f;
    }


    public Bitmap getIcon() {
        return icon;
    }


    /**
     * Width and height come back exactly as the builder held them, so the default is the pixel
     * value that dpToPx produced.
     */
    int getWidth() {
        return width;
    }


    int getHeight() {
        return height;
    }


    static class BadgeConfigBuilder {
        private int width, height;
        private float borderWidth, textSize, margin;
        private int textColor;
        private Typeface typeface;
        private MPBadgePosition position;
        private Bitmap icon, background;


        BadgeConfigBuilder(Bitmap icon, Bitmap background) {
            // Both dimensions start from the default icon size in dp and are converted to pixels
            // before they are stored.
            this.width = DimensionUtils.dpToPx(DefaultValues.defaultIconSize.getHeight());
            this.height = DimensionUtils.dpToPx(DefaultValues.defaultIconSize.getHeight());
            this.borderWidth = 4.0f;
            this.textColor = Color.DKGRAY;
            // The font path is built with File.separator, and the typeface is read from disk again
            // each time a builder is constructed.
            final String DroidSansPath = File.separator + "system" + File.separator + "fonts" + File.separator + "DroidSans.ttf";
            this.typeface = Typeface.createFromFile(DroidSansPath);
            this.position = MPBadgePosition.topRight;
            this.textSize = 10.0f;
            this.margin = DimensionUtils.getDensity();
            this.icon = icon;
            this.background = background;
        }


        BadgeConfigBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }


        BadgeConfigBuilder setWidth(int width) {
            // Zero or negative sizes are ignored and the previous value stays, so setWidth(0)
            // keeps the default; the builder is still returned, so chaining goes on.
            if (width <= 0) return this;
            this.width = width;
            return this;
        }

        BadgeConfigBuilder setHeight(int height) {
            if (height <= 0) return this;
            this.height = height;
            return this;
        }


        /**
         * Null is accepted without a check, and the built config then reports a null position.
         */
        BadgeConfigBuilder setPosition(MPBadgePosition position) {
            this.position = position;
            return this;
        }


        /**
         * Passes null text, -1 max lines and 0 rotation, the same values the matching getters
         * return. Each call makes a new config from the builder's current values, so one builder
         * can produce several configs.
         */
        BadgeConfig build() {
            return new BadgeConfig(
                    this.icon,
                    null,
                    -1,
                    this.borderWidth,
                    0.0f,
                    this.textColor,
                    this.typeface,
                    this.position,
                    this.textSize,
                    this.margin,
                    this.background,
                    this.width,
                    this.height
            );
        }

    }

}
