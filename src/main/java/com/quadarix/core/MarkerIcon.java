/*
 * Marker image given either as a bitmap with an alignment or as an icon name, which is centered
 * and turned into a bitmap on first use.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

class MarkerIcon {

    private final MPAlign alignment;

    private String iconName = "";
    private Bitmap icon;

    public MarkerIcon(Bitmap icon, MPAlign alignment) {
        this.icon = icon;
        this.alignment = alignment;
    }

    public MarkerIcon(String iconName) {
        this.iconName = iconName;
        this.alignment = MPAlign.CENTER;
    }

    MPAlign getAlignment() {
        return alignment;
    }

    /** @return the bitmap given or resolved so far, without resolving a named icon */
    Bitmap getIcon() {
        return icon;
    }

    /**
     * Resolves a named icon through IconFactory once and caches the bitmap in icon, so later calls
     * return the same object.
     */
    Bitmap getIcon2() {
        if (icon == null) {
            icon = IconFactory.getInstance().getIconOrDefault(iconName).getIcon();
        }
        return icon;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof MarkerIcon)) {
            return false;
        }

        MarkerIcon markerObj = (MarkerIcon) o;

        // Compares bitmaps by reference after resolving both sides, so equality can trigger icon
        // lookups.
        return markerObj.getIcon2() == this.getIcon2() && this.alignment.equals(markerObj.alignment);
    }

    @Override
    public int hashCode() {
        return getIcon2() != null ? getIcon2().hashCode() * alignment.hashCode() : alignment.hashCode();
    }
}
