/*
 * Map settings read from JSON. The fields are boxed, so a missing entry can be told apart from
 * false and is replaced by a default in its getter. The defaults are labels on, selectable on,
 * clustering off, and the collision handling from SolutionConfigDefaults.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * The map settings of a solution.
 */
public class MPSolutionConfig {

    @SerializedName("collisionHandling")
    private MPCollisionHandling collisionHandling;

    @SerializedName("enableLabels")
    private Boolean labelsEnabled;

    @SerializedName("defaultSelectable")
    private Boolean defaultSelectable;

    @SerializedName("enableClustering")
    private Boolean clusteringEnabled;

    @SerializedName("settings3D")
    private MPSettings3D settings3D;

    public MPCollisionHandling getCollisionHandling() {
        return collisionHandling != null ? collisionHandling : SolutionConfigDefaults.COLLISION_HANDLING;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled != null ? labelsEnabled : true;
    }

    public boolean isClusteringEnabled() {
        return clusteringEnabled != null ? clusteringEnabled : false;
    }

    public boolean getDefaultSelectable() {
        return defaultSelectable != null ? defaultSelectable : true;
    }

    public MPSettings3D getSettings3D() {
        // Created on first read and stored, so a config without settings3D reports 1.0 for every
        // 3D value.
        if (settings3D == null) {
            settings3D = new MPSettings3D();
        }
        return settings3D;
    }
}
