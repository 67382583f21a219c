package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.github.davidmoten.rtree.Entries;
import com.github.davidmoten.rtree.Entry;
import com.github.davidmoten.rtree.RTree;
import com.github.davidmoten.rtree.geometry.Geometries;
import com.github.davidmoten.rtree.geometry.Geometry;
import com.github.davidmoten.rtree.geometry.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for clustering locations. Used by the ViewModelUpdater.
 * It clusters the provided locations and returns the view models of the resulting clusters.
 */
final class LocationClusterer
{
    /** The clusters, keyed by their cluster location */
    private final HashMap<MPLocation, LocationCluster> clusters = new HashMap<>();
    /** The locations that make sense to cluster **/
    private final List<MPLocation> unclusteredLocations = new ArrayList<>();
    /**
     * The map state that receives the finished clusters through clearItems and putItem.
     */
    private final MapStateManager clusterRenderer;
    /** null when no cluster icon adapter is set -> default cluster ViewModel */
    private final MPClusterIconAdapter clusterIconAdapter;
    private final MPIProjection projection;

    LocationClusterer(MapStateManager clusterRenderer,
                      MPClusterIconAdapter clusterIconAdapter,
                      MPIProjection projection)
    {
        this.clusterRenderer = clusterRenderer;
        this.clusterIconAdapter = clusterIconAdapter;
        this.projection = projection;
    }

    /**
     * Clusters the provided locations and stores the resulting clusters in the map state.
     *
     * @param locations All locations that shall be clustered.
     *
     * @return the view models representing the clusters
     */
    List<MPViewModel> cluster(List<MPLocation> locations)
    {
        // Each call starts from an empty set of clusters. Earlier clusters reach this clusterer
        // only through the map state.
        clusters.clear();

        // Pre-filter out locations that must not be clustered: only selectable locations in selection state 1 are kept
        ArrayList<MPLocation> pre = new ArrayList<>();

        unclusteredLocations.clear();
        unclusteredLocations.addAll(locations);

        for (MPLocation location : unclusteredLocations) {
            // Locations that are not in selection state 1, or that cannot be selected, are never
            // clustered and are left out of all passes.
            if (location.getSelectionState() != 1 || !location.resolveSelectable()) {
                pre.add(location);
            }
        }

        unclusteredLocations.removeAll(pre);

        int clusterPassCount = 0;
        int numClusters = Integer.MAX_VALUE;

        // Repeats until a pass forms no new cluster, for at most 10 passes, so that new clusters
        // can absorb their neighbours.
        while (numClusters > 0 && clusterPassCount < 10) {
            // screen positions of the locations to be clustered
            final HashMap<MPLocation, Point> position2d = new HashMap<>();

            for (MPLocation location : unclusteredLocations) {
                Point pos = projection.toScreenLocation(location.getPoint().getLatLng());
                // Locations with no screen position take no part in this pass.
                if (pos == null) {
                    continue;
                }
                position2d.put(location, pos);
            }

            // spatial entries of the icon bounds of each location
            final ArrayList entries = new ArrayList<>();

            for (Map.Entry<MPLocation, Point> entry : position2d.entrySet()) {
                MPLocation location = entry.getKey();
                Point pos = entry.getValue();
                MPDisplayRule rule = QuadaRix.getDisplayRule(location);

                if (rule == null || !rule.isIconVisibleAt(projection.getZoom())) {
                    continue;
                }

                // Clears the hidden flag that a previous pass may have set, so the location is
                // considered again.
                location.hidden = false;

                Bitmap icon = null;
                // For a cluster location, its real cluster icon and center are used for the
                // overlap check, not the member's icon.
                if (location.ignoredForDisplay && clusters.containsKey(location)) {
                    // existing cluster: use its own image and center position
                    LocationCluster cluster = clusters.get(location);
                    MPViewModel vm = cluster.createViewModel(projection, rule);
                    if (vm != null) {
                        icon = vm.getImage();
                        pos = projection.toScreenLocation(cluster.getCenter());
                        if (pos == null) {
                            continue;
                        }
                    }
                }

                if (icon == null) {
                    icon = location.buildIcon().getIcon();
                }

                if (icon == null) {
                    continue;
                }

                // The overlap index is rebuilt in every pass because clusters move and change
                // size.
                entries.add(Entries.entry(location, createIconBounds(icon, pos)));
            }

            numClusters = clusterPass(RTree.create(entries), position2d);
            clusterPassCount++;
        }

        ArrayList<MPViewModel> viewModels = new ArrayList<>(clusters.size());

        for (Map.Entry<MPLocation, LocationCluster> entry : clusters.entrySet()) {
            LocationCluster cluster = entry.getValue();
            // The rule is looked up from the first member, which has the lowest index because the
            // members are sorted.
            MPDisplayRule displayRule =
                QuadaRix
                .getInstance()
                .getDisplayRuleManager()
                .get()
                .findRuleFor(cluster.getLocations().get(0));

            if (displayRule != null) {
                MPViewModel vm = entry.getValue().createViewModel(projection, displayRule);
                if (vm != null) {
                    viewModels.add(vm);
                }
            }
        }

        // once all view models have been prepared, hand the clusters to the map state

        clusterRenderer.clearItems();

        for (Map.Entry<MPLocation, LocationCluster> entry : clusters.entrySet()) {
            LocationCluster cluster = entry.getValue();
            clusterRenderer.putItem(cluster);
        }

        return viewModels;
    }

    /**
     * Runs a single clustering pass over the unclustered locations.
     *
     * @param tree       spatial index of the icon bounds of the locations
     * @param position2d screen positions of the locations
     * @return the number of new clusters created in this pass
     */
    private int clusterPass(RTree<MPLocation, Geometry> tree, HashMap<MPLocation, Point> position2d)
    {
        final ArrayList<LocationCluster> clusterChange = new ArrayList<>();
        final ArrayList<MPLocation> locationsToDrop = new ArrayList<>();

        for (MPLocation location : unclusteredLocations) {
            // Members already hidden in a cluster this pass, and locations with no position, do
            // not start a cluster.
            if (location.hidden || !position2d.containsKey(location)) {
                continue;
            }

            Bitmap icon = location.buildIcon().getIcon();

            if (icon == null) {
                continue;
            }

            Rectangle queryBox = createIconBounds(icon, position2d.get(location));
            // find all locations visually close to the current one
            final ArrayList<MPLocation> closebyLocations = new ArrayList<>();
            tree.search(queryBox).forEach(entry -> addEntry(closebyLocations, entry));

            ArrayList<MPLocation> joinableLocations = new ArrayList<>();
            // check which of the visually nearby are actually compatible for clustering
            for (MPLocation closeLocation : closebyLocations) {
                // The rule is checked for the current location, not for closeLocation, so the
                // result is the same for every neighbour.
                MPDisplayRule rule = QuadaRix.getDisplayRule(location);

                if (rule == null || !rule.isIconVisibleAt(projection.getZoom())) {
                    continue;
                }

                // closeLocation is a cluster location -> consider its member locations
                if (closeLocation.ignoredForDisplay) {
                    // A cluster location stands in for its members, so compatibility is tested
                    // against each member and the whole cluster joins if any member is compatible.
                    LocationCluster clusterOfLocations = clusters.get(closeLocation);
                    if (clusterOfLocations != null && closeLocation != location) {
                        for (MPLocation nearLocationInCluster : clusterOfLocations.getLocations()) {
                            if (canCluster(location, nearLocationInCluster)) {
                                joinableLocations.add(closeLocation);
                                break;
                            }
                        }
                    }
                } else {
                    if (canCluster(location, closeLocation)) {
                        joinableLocations.add(closeLocation);
                    }
                }

            }
            // Add location in place of joined locations
            if (joinableLocations.size() > 0) {
                // the location is a cluster location: add to the existing cluster
                if (location.ignoredForDisplay) {
                    LocationCluster cluster = clusters.get(location);
                    if (cluster != null) {
                        for (MPLocation l : joinableLocations) {
                            // Clusters from this clusterer are merged in and then removed. The
                            // absorbed cluster's location is not dropped from the unclustered
                            // list.
                            if (l.ignoredForDisplay && clusters.containsKey(l)) {
                                cluster.merge(clusters.get(l));
                                clusters.remove(l); // drop the merged cluster
                            } else if (l.ignoredForDisplay && clusterRenderer.getItem(l.getLocationId()) != null) {
                                // cluster known to the map state but not to this clusterer
                                cluster.merge(clusterRenderer.getItem(l.getLocationId()));
                            } else if (!l.ignoredForDisplay) {
                                locationsToDrop.add(l); // the locations that needs to be dropped from the unclusteredLocations collection
                                // Adding one location keeps the existing members, because
                                // updateLocations appends and then rebuilds the id.
                                cluster.updateLocations(Collections.singletonList(l)); // merge cluster and location
                            }
                        }
                    }
                } else {
                    // location not clustered, create new cluster
                    ArrayList<MPLocation> newCluster = new ArrayList<>();
                    // add the current location to the cluster
                    newCluster.add(location);
                    for (MPLocation closeLocation : joinableLocations) {
                        // skip locations already hidden by a cluster, and clusters, which absorb
                        // their neighbours when their own cluster location is processed
                        if (closeLocation.hidden || closeLocation.ignoredForDisplay) {
                            continue;
                        }
                        newCluster.add(closeLocation);
                    }
                    // we cannot cluster a single location
                    if (newCluster.size() >= 2) {
                        // build the new cluster
                        LocationCluster nc = new LocationCluster(newCluster, clusterIconAdapter);

                        locationsToDrop.addAll(newCluster); // add locations that needs to be removed
                        clusterChange.add(nc); // add the cluster to be added to the locations list
                    }

                }
            }
        }

        // connect the clusters with their locations
        for (LocationCluster cluster : clusterChange) {
            // The cluster location is created here, so it can be clustered again in the next pass.
            MPLocation clusterLoc = cluster.getClusterLocation();

            unclusteredLocations.add(clusterLoc);

            clusters.put(clusterLoc, cluster);
        }

        // Removed only after the loop, because unclusteredLocations is being iterated during the
        // pass.
        unclusteredLocations.removeAll(locationsToDrop);
        return clusterChange.size();
    }

    private static void addEntry(List list, Entry entry) {
        list.add((MPLocation) entry.value());
    }

    /**
     * used for visual overlap checking
     * @param icon represented icon
     * @param pos represented position of @param icon
     * @return the bounds of the icon ("blob")
     */
    private Rectangle createIconBounds(Bitmap icon, Point pos)
    {
        final int width = icon.getWidth();
        final int height = icon.getHeight();

        int x = pos.x;
        int y = pos.y;

        // Integer halving drops odd pixels. For example, a width of 5 at x 10 gives left 8 and
        // right 12.
        int left = x - (width / 2);
        int top = y - (height / 2);
        int right = x + (width / 2);
        int bottom = y + (height / 2);

        return Geometries.rectangle(left, top, right, bottom);
    }


    /**
     * Logic of whether two locations can cluster or not.
     *
     * @param locA1 Primary location
     * @param locA2 Clustering candidate
     * @return True if the candidate can be joined with the primary location, false otherwise
     */
    private boolean canCluster(MPLocation locA1, MPLocation locA2)
    {
        // Locations without a type never cluster.
        if (locA2 == null || locA1.getType() == null || locA2.getType() == null) {
            return false;
        }

        return
            locA1.getType().equalsIgnoreCase(locA2.getType()) &&
            locA1.getIndex() != locA2.getIndex() &&
            locA1.getBaseType() != MPLocationBaseType.VENUE &&
            locA1.getBaseType() != MPLocationBaseType.BUILDING &&
            locA1.getBaseType() != MPLocationBaseType.FLOOR &&
            locA2.getBaseType() != MPLocationBaseType.VENUE &&
            locA2.getBaseType() != MPLocationBaseType.BUILDING &&
            locA2.getBaseType() != MPLocationBaseType.FLOOR &&
            locA1.getFloorIndex() == locA2.getFloorIndex();
    }
}
