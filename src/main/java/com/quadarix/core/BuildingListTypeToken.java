package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for an ArrayList of MPBuilding instances
 */
class BuildingListTypeToken extends TypeToken<ArrayList<MPBuilding>> {

    /**
     * The loader argument is not used.
     */
    BuildingListTypeToken(final BuildingCollectionLoader loader) {
        super();
    }

}
