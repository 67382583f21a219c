package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Data object keeping track of a set of MPLocations that make up the cluster.
 * Responsible for updating this set of MPLocations and the positioning of its clusterLocation.
 */
final class LocationCluster
{
    /**
     * Kept sorted by index after every update, because buildId sorts this list in place.
     */
    private final List<MPLocation> locations;
    private MPLatLng center;
    private String clusterId;
    private MPLocation clusterLocation;
    private final MPClusterIconAdapter iconAdapter;


    LocationCluster(List<MPLocation> locations, MPClusterIconAdapter clusterIconAdapter)
    {
        // Only checked when assertions are enabled; a cluster needs at least two non-null members.
        assert locations.size() > 1 && !locations.contains(null);

        this.locations = new ArrayList<>();
        iconAdapter = clusterIconAdapter;

        updateLocations(locations);
    }


    void updateLocations(List<MPLocation> locations)
    {
        // Removing before adding keeps a location that is passed in again from appearing twice in
        // the member list.
        this.locations.removeAll(locations);
        this.locations.addAll(locations);
        // The center is the plain mean of member lat and lng. For example, (0,0) and (2,4) give
        // (1,2).
        center = findClusterCenter(this.locations);

        // buildId also sorts the members, so the id for the same member set is the same whatever
        // the insertion order.
        clusterId = buildId();

        // The cluster location is dropped so that the next getClusterLocation builds it again with
        // the new id and center.
        clusterLocation = null;

        // Member locations are hidden; the cluster location represents them
        for(MPLocation l : this.locations) {
            l.hidden = true;
        }
    }

    String getId()
    {
        return clusterId;
    }


    MPLatLng getCenter()
    {
        return center;
    }


    /**
     * @return The list of the locations that make up this cluster.
     */
    List<MPLocation> getLocations()
    {
        return this.locations;
    }

    /**
     * Built lazily and then cached until the members change. The index is random, so each rebuild
     * gives a new index.
     */
    MPLocation getClusterLocation()
    {
        if (clusterLocation == null) {
            // The cluster location takes its floor and type from the first member after sorting by
            // index, which is the lowest index.
            clusterLocation =
            new MPLocation.Builder(clusterId)
                    .setFloorIndex(locations.get(0) != null ? locations.get(0).getFloorIndex() : 0)
                    .setPosition(new MPPoint(center.getLat(), center.getLng(),
                    locations.get(0) != null ? locations.get(0).getFloorIndex() : 0))
                    .build();

            clusterLocation.setIndex(UUID.randomUUID().hashCode()); // random index for each cluster location
            clusterLocation.ignoredForDisplay = true;
            clusterLocation.getData().kind = "cluster";
            clusterLocation.getData().type = locations.get(0) != null ? locations.get(0).getType() : "clusterWithNoType";
        }

        return clusterLocation;
    }


    /**
     * Creates and returns a bounding box around all locations in this cluster.
     *
     * @return The rectangular bounds.
     */
    MPLatLngBounds getBounds()
    {
        MPLatLngBounds.Builder boundsBuilder = new MPLatLngBounds.Builder();
        for (MPLocation location : locations) {
            boundsBuilder.include(location.getPoint().getLatLng());
        }
        return boundsBuilder.build();
    }


    /**
     * Merge with another cluster.
     * Adds the locations of the other cluster to this one and recalculates this cluster's positioning.
     *
     * @param other the other cluster
     */
    void merge(LocationCluster other)
    {
        // A null other cluster is ignored. The other cluster's member list is copied in, but that
        // cluster is not cleared.
        if (other != null) {
            updateLocations(other.locations);
        }
    }


    /**
     * Creates an MPViewModel that represents the cluster.
     *
     * @param projection  A projection of the map that is to host the view model.
     * @param displayRule The display rule used for the view model.
     * @return The view model instance, or null if no locations exists in the cluster.
     */
    MPViewModel createViewModel(MPIProjection projection,
                                MPDisplayRule displayRule)
    {
        // An empty cluster has no view model. The constructor's assertion normally rules this case
        // out.
        if (locations.isEmpty()) {
            return null;
        }

        float zoomLevel = projection.getZoom();

        MPLocation clusterViewModelLocation = getClusterLocation();

        MPViewModel vm;
        if (iconAdapter != null) {
            // Passes the cached clusterLocation field. It is non-null here because
            // getClusterLocation was called on the line above.
            vm = new MPClusterViewModel(clusterLocation, displayRule, "MIGeoJson", zoomLevel, "cluster", iconAdapter.getImage(locations));
        } else {
            vm = new MPClusterViewModel(clusterViewModelLocation, displayRule, "MIGeoJson", zoomLevel, "cluster", locations.size());
        }

        return vm;
    }

    /**
     * Returns null for an empty list. The later size check cannot be reached once this one has
     * run.
     */
    private static MPLatLng findClusterCenter(final List<MPLocation> locations)
    {
        MPLatLng center = null;
        if (locations.size() == 0) {
            return center;
        }

        int size = locations.size();
        double latTotal = 0D;
        double lngTotal = 0D;

        if (size == 0) {
            center = new MPLatLng(0,0);
            return center;
        }

        for (MPLocation l : locations) {
            latTotal += l.getPosition().getLat();
            lngTotal += l.getPosition().getLng();
        }

        latTotal = latTotal / locations.size();
        lngTotal = lngTotal / locations.size();

        center = new MPLatLng(latTotal, lngTotal);

        return center;
    }


    private String buildId()
    {
        // sort locations by index so that the cluster id is stable
        Collections.sort(locations, (location1, location2) -> compareByIndex(location1, location2));

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(LocationCluster.class.getSimpleName());
        stringBuilder.append("-");
        for (MPLocation location : locations) {
            stringBuilder.append(location.getIndex());
        }

        return stringBuilder.toString();
    }


    /**
     * Integer.compare is used so that large indices cannot overflow the way a subtraction would.
     */
    private static int compareByIndex(MPLocation location1, MPLocation location2) {
        return Integer.compare(location1.getIndex(), location2.getIndex());
    }
}
