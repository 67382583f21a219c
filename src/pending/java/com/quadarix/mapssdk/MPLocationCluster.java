package com.quadarix.mapssdk;

import com.mapspeople.micommon.MILocationCluster;

import java.util.List;

/**
 * A specialized MPLocation, representing a collection of MPLocations.
 */
public class MPLocationCluster extends MPLocation{

    MILocationCluster miLocationCluster;

    List<MPLocation> locations;

    /**
     * Creates a new cluster from the given builder, cluster id,
     * MILocationCluster and list of locations
     *
     * @param builder to use for creating the location
     */
    MPLocationCluster(Builder builder, int clusterId, MILocationCluster miLocationCluster, List<MPLocation> locations) {
        super(builder);
        this.internalId = clusterId;
        this.miLocationCluster = miLocationCluster;
        this.locations = locations;
    }

    /**
     * Leaves locations null, so addLocation and removeLocation throw until setLocations is called.
     */
    MPLocationCluster() {}

    /**
     * Adds a {@link MPLocation} to the list of MPLocations
     * @param location
     */
    public void addLocation(MPLocation location) {
        // Changes the list passed in, not a copy, so the caller that supplied it sees the change.
        locations.add(location);
    }

    /**
     * Gets a list of all the {@link MPLocation}s in the cluster.
     * @return
     */
    public List<MPLocation> getLocations() {
        // Returns the live list, so changes made by the caller affect the cluster.
        return locations;
    }

    /**
     * Gets the underlying {@link MILocationCluster}
     * @return
     */
    public MILocationCluster getMiLocationCluster() {
        return miLocationCluster;
    }

    /**
     * Removes the specific {@link MPLocation} from the list.
     * @param location to remove
     */
    public void removeLocation(MPLocation location) {
        locations.remove(location);
    }

    /**
     * Sets the list of {@link MPLocation}s
     * @param locations to set
     */
    public void setLocations(List<MPLocation> locations) {
        this.locations = locations;
    }

    /**
     * Sets the underlying {@link MILocationCluster}
     * @param miLocationCluster
     */
    public void setMiLocationCluster(MILocationCluster miLocationCluster) {
        this.miLocationCluster = miLocationCluster;
    }
}
