package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used to get building data.
 */
public class BuildingCollection implements MPModelBase {

    /**
     * Indexes into the bbox array: [minLng, minLat, maxLng, maxLat].
     */
    private static final int X0 = 0, Y0 = 1, X1 = 2, Y1 = 3;
    static final String TAG = "BuildingCollection";

    /** @hide */
    final List<Building> buildings;

    private final AtomicBoolean updatingCollection = new AtomicBoolean();

    private List<Building> buildingsInView;
    HashMap<String, Building> buildingsIds;
    private HashMap<String, Building> buildingsAdminIdHash;

    BuildingCollection(List<Building> buildings) {
        this.buildings = buildings;
        final int listSize = buildings.size();
        buildingsInView = new ArrayList<>();
        buildingsIds = new HashMap<>(listSize);
        buildingsAdminIdHash = new HashMap<>(listSize);
        // Must run after buildingsInView is created, since indexBuildings reads it.
        indexBuildings();
    }

    /**
     * Gets the building whose outline is closest to the given camera target.
     *
     * @param cameraTarget the camera target
     * @param buildings    the buildings to search
     * @return the closest building, or {@code null} if none was found
     */
    public static Building getBuildingClosestToCameraTarget(LatLng cameraTarget, List<Building> buildings) {
        Building closestBuilding = null;
        if (cameraTarget != null && buildings != null && !buildings.isEmpty()) {
            final double targetX = cameraTarget.longitude, targetY = cameraTarget.latitude;
            double minDist = Double.MAX_VALUE;
            for (Building b : buildings) {
                // Each ring is walked as a closed sequence of segments. Distances are squared and
                // in raw degrees, fine for ranking but not for metres. A ring with one point adds
                // no segment.
                for (double[][] ring : b.getCoordinates()) {
                    int i = ring.length - 1;
                    double[] prevPoint = ring[i];
                    // Walk the ring's segments from the last point backwards
                    while (--i >= 0) {
                        double[] point = ring[i];
                        double dist = FastSphericalUtils.getSquaredDistanceToLine( targetX, targetY, prevPoint[0], prevPoint[1], point[0], point[1] );
                        if (dist < minDist) {
                            minDist = dist;
                            closestBuilding = b;
                        }
                        prevPoint = point;
                    }
                }
            }
        }
        return closestBuilding;
    }

    final void indexBuildings() {
        final HashMap<String, Building> buildingsIdsHash = buildingsIds;
        final HashMap<String, Building> buildingsAdmIdsHash = buildingsAdminIdHash;
        for (Building b : buildings) {
            // Clean up attribute values which are used as optional in UI.
            BuildingInfo buildingInfo = b.buildingInfo;
            // Empty aliases and fields become null, so the UI can treat null as "absent" with a
            // single check.
            if (null != buildingInfo.aliases && buildingInfo.aliases.length == 0) {
                buildingInfo.aliases = null;
            }

            if (null != buildingInfo.fields && buildingInfo.fields.isEmpty()) {
                b.buildingInfo.fields = null;
            }

            buildingsIdsHash.put(b.getId(), b);
            // Admin ids are keyed in lower case to match the lookup in getBuildingByAdminId. A
            // null admin id throws here. With duplicate ids or admin ids, the last building wins.
            buildingsAdmIdsHash.put(b.getAdministrativeId().toLowerCase(), b);
        }
        // Update the list of currently visible buildings in case some of it's
        // elements are missing (e.g. they've been redownloaded or moved out in buildingCollection)
        if (!buildingsInView.isEmpty()) {
            int i = buildingsInView.size();
            // The loop walks backwards so that removals do not shift the elements still to be
            // visited.
            while (--i >= 0) {
                Building b = buildingsInView.get(i);
                if (null != b && null == buildingsIdsHash.get(b.getId())) {
                    buildingsInView.remove(b);
                }
            }
        }
    }

    final void clearFlags() {
        // Resets every building to STATUS_NO_CHANGES and keeps the other flag bits.
        final int clearMask = ~Building.STATUS_FIELDS_MASK;
        for (Building b : buildings) {
            b.flags &= clearMask;
        }
    }

    final void setUpdatingCollection(boolean value) {
        updatingCollection.set(value);
    }


    /**
     * Gets the building whose bounding box contains the given position.
     *
     * @param latLng position
     * @return the building containing the position, or {@code null} if no match was found.
     */
    public Building getBuilding(LatLng latLng) {
        final double lat = latLng.latitude, lng = latLng.longitude;
        for (Building b : buildings) {
            final double[] bounds = b.getBoundingBoxAsArray();
            // Bounds are strict, so a point exactly on the box edge matches nothing. The first
            // building in list order wins where boxes overlap.
            if (lat < bounds[Y1] && lat > bounds[Y0] && lng < bounds[X1] && lng > bounds[X0]) {
                return b;
            }
        }
        return null;
    }

    /**
     * Gets the building matching the administrative id.
     *
     * @param administrativeId
     * @return the building with the matching administrative id, or {@code null} if no match was
     * found.
     */
    public Building getBuildingByAdminId(String administrativeId) {
        if(!TextUtils.isEmpty(administrativeId)) {
            return buildingsAdminIdHash.get(administrativeId.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * Gets the building matching the building id.
     *
     * @param buildingId
     * @return the building with the matching id, or {@code null} if no match was found.
     */
    public Building getBuildingById(String buildingId) {
        if ( (null != buildings) && (!TextUtils.isEmpty(buildingId)) ) {
            final int listSize = buildings.size();
            for (int i = 0; i < listSize; ++i) {
                Building b = buildings.get(i);
                // The match ignores case, unlike Building.equals. This is a linear scan rather
                // than a lookup in buildingsIds.
                if (null != b && b.getId().equalsIgnoreCase(buildingId)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Gets the building that best matches the provided bounds.
     *
     * @param latLngBounds bounds
     * @return building that best matches the provided bounds or {@code null} if no match was found
     */
    public Building getBuildingInBounds(LatLngBounds latLngBounds) {
        if (null == buildings)
            return null;

        Building candidate = null;
        double minDist = Double.MAX_VALUE;

        final double tlX = latLngBounds.southwest.longitude, tlY = latLngBounds.southwest.latitude, brX = latLngBounds.northeast.longitude, brY = latLngBounds.northeast.latitude;
        // The distances are measured from the viewport centre to each of the four box edges, and
        // the nearest edge over all overlapping buildings wins.
        final double cnX = (tlX + brX)*0.5, cnY = (tlY + brY)*0.5;
        for (Building b : buildings) {
            final double[] bounds = b.getBoundingBoxAsArray();
            if(brX < bounds[X0] || tlX > bounds[X1] || brY < bounds[Y0] || tlY > bounds[Y1])
                continue;

            // The building's bounding box is partially or completely within the viewport
            double dist = FastSphericalUtils.getSquaredDistanceToLine( cnX, cnY, bounds[X0], bounds[Y0],  bounds[X1], bounds[Y0] ); // south
            if (dist < minDist) {
                minDist = dist;
                candidate = b;
            }
            dist =        FastSphericalUtils.getSquaredDistanceToLine( cnX, cnY, bounds[X1], bounds[Y0],  bounds[X1], bounds[Y1] ); // east
            if (dist < minDist) {
                minDist = dist;
                candidate = b;
            }
            dist =        FastSphericalUtils.getSquaredDistanceToLine( cnX, cnY, bounds[X0], bounds[Y1],  bounds[X1], bounds[Y1] ); // north
            if (dist < minDist) {
                minDist = dist;
                candidate = b;
            }
            dist =        FastSphericalUtils.getSquaredDistanceToLine( cnX, cnY, bounds[X0], bounds[Y0],  bounds[X0], bounds[Y1] ); // west
            if (dist < minDist) {
                minDist = dist;
                candidate = b;
            }
        }

        return candidate;
    }

    public static double intersectionArea(LatLngBounds bounds1,
                                           LatLngBounds bounds2) {
        double boundsX0 = bounds1.southwest.longitude;
        double boundsY0 = bounds1.southwest.latitude;
        double boundsX1 = bounds1.northeast.longitude;
        double boundsY1 = bounds1.northeast.latitude;

        double otherBoundsX0 = bounds2.southwest.longitude;
        double otherBoundsY0 = bounds2.southwest.latitude;
        double otherBoundsX1 = bounds2.northeast.longitude;
        double otherBoundsY1 = bounds2.northeast.latitude;

        // The names are swapped: the longitude span is in "height" and the latitude span in
        // "width". The product is unaffected. Touching edges give area 0, not a rejection.
        double intersectionHeight = Math.min(boundsX1, otherBoundsX1) - Math.max(boundsX0, otherBoundsX0);
        double intersectionWidth = Math.min(boundsY1, otherBoundsY1) - Math.max(boundsY0, otherBoundsY0);

        if (intersectionHeight < 0.0d || intersectionWidth < 0.0d) {
            return 0.0d;
        }

        return intersectionHeight * intersectionWidth;
    }

    /**
     * @hide
     * Gets all the buildings that intersect with the provided bounds
     *
     * @param latLngBounds Bounds to test the building against
     * @return a list of the buildings in the given bounding box
     */
    public List<Building> getBuildingsInBounds(LatLngBounds latLngBounds) {
        if (null == buildings)
            return null;

        // Reuse the buildingsInView list
        buildingsInView.clear();
        List<Building> buildingsInViewStack = buildingsInView;

        Building mostIntersectingBuilding = null;
        double largestIntersectionArea = 0.0d;

        for (Building b : this.buildings) {
            final double[] bounds = b.getBoundingBoxAsArray();

            // Test for coarse overlap
            if (latLngBounds.northeast.longitude < bounds[X0] || latLngBounds.southwest.longitude > bounds[X1] || latLngBounds.northeast.latitude < bounds[Y0] || latLngBounds.southwest.latitude > bounds[Y1]) {
                continue;
            }

            double intersectionArea = intersectionArea(bounds, latLngBounds);
            // Using >= means that on ties, the later building wins. A building with area 0 can
            // still be chosen when nothing else overlaps.
            if (intersectionArea >= largestIntersectionArea) {
                largestIntersectionArea = intersectionArea;
                mostIntersectingBuilding = b;
            }

            buildingsInViewStack.add(b);
        }

        // Move the most intersecting building to the front
        final int index = buildingsInViewStack.indexOf(mostIntersectingBuilding);
        // The winner is swapped to the front; the other elements keep their order apart from the
        // one swapped out.
        if (index > 0 && buildingsInViewStack.size() > 1)
            Collections.swap(buildingsInViewStack, 0, index);

        return buildingsInView;
    }

    /**
     * @hide
     * Gets the 'current' building for by intersection.
     *
     * @param latLngBounds Viewport bounded by latLngBounds
     * @return building intersecting the viewport
     */
    public Building getCurrentBuilding(LatLngBounds latLngBounds) {
        if (null == buildings) {
            return null;
        }

        Building mostIntersectingBuilding = null;
        double largestIntersectionArea = 0.0;

        for (Building b : buildings) {
            final double[] bounds = b.getBoundingBoxAsArray();
            if (latLngBounds.northeast.longitude < bounds[X0] || latLngBounds.southwest.longitude > bounds[X1] || latLngBounds.northeast.latitude < bounds[Y0] || latLngBounds.southwest.latitude > bounds[Y1]) {
                continue;
            }
            double intersectionArea = intersectionArea(bounds, latLngBounds);
            if (intersectionArea >= largestIntersectionArea) {
                largestIntersectionArea = intersectionArea;
                mostIntersectingBuilding = b;
            }
        }

        return mostIntersectingBuilding;
    }

    public static double intersectionArea(double[] bounds1,
                                           LatLngBounds bounds2) {

        double boundsX0 = bounds1[X0];
        double boundsY0 = bounds1[Y0];
        double boundsX1 = bounds1[X1];
        double boundsY1 = bounds1[Y1];

        double otherBoundsX0 = bounds2.southwest.longitude;
        double otherBoundsY0 = bounds2.southwest.latitude;
        double otherBoundsX1 = bounds2.northeast.longitude;
        double otherBoundsY1 = bounds2.northeast.latitude;

        double intersectionHeight = Math.min(boundsX1, otherBoundsX1) - Math.max(boundsX0, otherBoundsX0);
        double intersectionWidth = Math.min(boundsY1, otherBoundsY1) - Math.max(boundsY0, otherBoundsY0);

        if (intersectionHeight < 0.0d || intersectionWidth < 0.0d) {
            return 0.0d;
        }

        return intersectionHeight * intersectionWidth;
    }


    /** @hide */
    public List<Building> getBuildings() {
        // Callers get a copy through Utils.copyList rather than the internal list itself.
        return Utils.copyList(buildings);
    }

}
