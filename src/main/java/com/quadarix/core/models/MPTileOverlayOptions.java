/*
 * The settings for a tile overlay, made with chained setters and read back by a map provider's
 * addTileOverlay. If a setter is never called, the tile provider is null, the z-index is 0 and
 * fade-in is on.
 */
package com.quadarix.core.models;

import com.quadarix.core.MPTileProvider;

/**
 * The settings of a tile overlay: its tile provider, stacking order and whether tiles fade in.
 */
public class MPTileOverlayOptions {
    private MPTileProvider tileProvider;
    private int zIndex;
    /**
     * Fade-in is on unless it is set off.
     */
    private boolean fadeIn = true;

    public MPTileOverlayOptions setTileProvider(MPTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public MPTileOverlayOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MPTileOverlayOptions setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public MPTileProvider getTileProvider() {
        return tileProvider;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean getFadeIn() {
        return fadeIn;
    }
}
