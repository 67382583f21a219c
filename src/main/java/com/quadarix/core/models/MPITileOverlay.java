/*
 * Controls an added tile layer: its visibility, its tile cache and its removal.
 */
package com.quadarix.core.models;

/**
 * A layer of map tiles shown over the base map.
 */
public interface MPITileOverlay {
    void clearTileCache();

    boolean isVisible();

    void remove();

    void setVisible(boolean visible);
}
