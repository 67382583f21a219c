package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for an ArrayList of MPBuilding instances
 */
class BuildingListTypeToken2 extends TypeToken<ArrayList<MPBuilding>> {

    /**
     * This has the same type as BuildingListTypeToken. The loader argument is not used.
     */
    BuildingListTypeToken2(final BuildingCollectionLoader loader) {
        super();
    }

}
