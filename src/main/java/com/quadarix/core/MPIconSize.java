/*
 * Immutable pixel size of an icon. equals and hashCode compare width and height, so two equal
 * sizes match as map or set keys.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

/**
 * Width and height of an icon in pixels.
 */
public class MPIconSize {
    private final int width;
    private final int height;

    public MPIconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This size multiplied by the scale, rounded to whole pixels; a null scale keeps it.
     */
    public MPIconSize scaleUp(Float scale) {
        if (scale == null) {
            return this;
        }
        // Each side is rounded on its own, for example 25x10 scaled by 1.5f gives 37.5→38 and 15,
        // so 38x15.
        return new MPIconSize(Math.round(width * scale), Math.round(height * scale));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MPIconSize)) return false;
        MPIconSize that = (MPIconSize) o;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike, matching equals, for example 24x16 gives 24*31+16 = 760.
        return width * 31 + height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
