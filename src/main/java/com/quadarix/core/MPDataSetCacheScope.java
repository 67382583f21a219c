/*
 * Decides for each resource group type whether a cache scope includes it.
 */
package com.quadarix.core;

/**
 * How much of a dataset is kept for offline use: BASIC keeps the data and the solution's own
 * images, DETAILED adds external images and FULL adds the map tiles.
 */
public enum MPDataSetCacheScope {
    BASIC,
    DETAILED,
    FULL;

    boolean typeIsIncluded(MPUrlResourceGroupType type) {
        switch (type) {
            case TYPE_TILES:
                // Tiles are included only for FULL.
                return hasTiles();
            case TYPE_EXT_IMAGES:
                // External images are included for DETAILED and FULL; every other type is included
                // for all scopes.
                return this != BASIC;
            default:
                return true;
        }
    }

    boolean hasTiles() {
        return this == FULL;
    }
}
