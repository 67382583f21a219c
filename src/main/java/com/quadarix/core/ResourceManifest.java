/*
 * Gson-mapped manifest listing resource groups, their total estimated size, venue resources and
 * the requested venues.
 */
package com.quadarix.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class ResourceManifest {
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("totalEstimatedSize")
    private long totalEstimatedSize;

    @SerializedName("resources")
    private List<UrlResourceGroup> resources;

    @SerializedName("venueResources")
    private List<Object> venueResources;

    @SerializedName("requestedVenues")
    private List<String> requestedVenues;

    List<UrlResourceGroup> getResources() {
        return resources;
    }

    long getTotalEstimatedSize() {
        return totalEstimatedSize;
    }

    /**
     * Returns the first group whose type matches, or null if none matches; resources must be
     * non-null, or the loop throws.
     */
    UrlResourceGroup findResource(MPUrlResourceGroupType type) {
        for (UrlResourceGroup group: resources) {
            if (group.getType() == type) {
                return group;
            }
        }

        return null;
    }
}
