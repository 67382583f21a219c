/*
 * Holds one building's deserialized data (ids, address, default floor, anchor, polygon geometry,
 * info and a map of floors keyed by z-index) and derives cached views from it. Floor access goes
 * through getFloorsByIndex, which on its first call stamps each Floor with this building's id, its
 * map key as z-index and the administrative id; getFloors, getFloorsIndexesNamesMap, getInitFloor
 * and getDefaultFloor all read through it. The sorted floor list, name map, initial floor index,
 * lat/lng bounds and location object are each computed once and then reused, not recomputed. A
 * status code lives in the low two bits of flags.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Building extends GeoData implements MPModelBase {
    /**
     * Status codes are two-bit values kept in the low bits of flags; STATUS_FIELDS_MASK (binary
     * 11) selects exactly those bits.
     */
    static final int STATUS_NO_CHANGES = 0x00 ;
    static final int STATUS_ADDED      = 0x01;
    static final int STATUS_UPDATED    = 0x02;
    static final int STATUS_DELETED    = 0x03;
    static final int STATUS_FIELDS_MASK= 0x03;

    static final String TAG = "Building";

    @ca.c_2("id")
    private String id;

    @ca.c_2("administrativeId")
    String administrativeId;

    @ca.c_2("externalId")
    private String externalId;

    @ca.c_2("venueId")
    String venueId;

    @ca.c_2("address")
    private String address;

    @ca.c_2("defaultFloor")
    Integer defaultFloor;

    @ca.c_2("anchor")
    Point anchor;

    @ca.c_2("geometry")
    PolygonGeometry geometry;

    @ca.c_2("buildingInfo")
    BuildingInfo buildingInfo;

    @ca.c_2("floors")
    HashMap<Integer, Floor> floors;

    /**
     * Caches filled on first use by getLatLngBoundingBox, getFloors, getFloorsIndexesNamesMap and
     * toLocation; null means not yet computed.
     */
    LatLngBounds mBoundingBox;
    List<Floor> mFloorList;
    HashMap<Integer, String> mFloorNames;
    MPLocation mpLocation;

    /**
     * Integer.MAX_VALUE means the initial floor index has not been found yet.
     */
    int initFloorIndex = Integer.MAX_VALUE;

    /**
     * Set after getFloorsByIndex has stamped the floor objects, so that pass runs only once.
     */
    boolean floorObjectsProcessed;
    int internalId;
    int parentId;
    int flags;

    Building() {
        // Every new instance, including those made by the Builder, starts marked as added.
        setStatus2(STATUS_ADDED);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Building) {
            // Equality depends only on the id's characters; all other fields are ignored.
            return this.id.contentEquals(((Building) obj).id);
        }
        return false;
    }

    public DataField getField(String fieldName) {
        if(null != buildingInfo.fields && null != fieldName) {
            return buildingInfo.fields.get(fieldName);
        }
        return null;
    }

    /**
     * @return the floors sorted by their natural order
     */
    public List<Floor> getFloors() {
        // Built once from the floor map's values and sorted with Floor.compareTo; later calls
        // return the same list instance, so changes to it alter the cache.
        if (mFloorList == null) {
            HashMap<Integer, Floor> floorsByIndex = getFloorsByIndex();
            mFloorList = new ArrayList<>(floorsByIndex.values());
            Collections.sort(mFloorList, Floor::compareTo);
        }
        return mFloorList;
    }

    /**
     * @return a map of floor indexes to floor display names
     */
    public HashMap<Integer, String> getFloorsIndexesNamesMap() {
        // Maps each z-index to that floor's display name, computed once.
        if (mFloorNames == null) {
            final HashMap<Integer, Floor> floors = getFloorsByIndex();
            mFloorNames = new HashMap<>(floors.size());
            Set<Map.Entry<Integer, Floor>> entries = floors.entrySet();
            for (Map.Entry<Integer, Floor> item : entries) {
                mFloorNames.put(item.getKey(), item.getValue().getDisplayName());
            }
        }
        return mFloorNames;
    }

    public Floor getInitFloor() {
        // Falls back to the floor keyed 0 when nothing matches the initial index; if no floor has
        // key 0 the result stays null.
        Floor floor = getFloorByZIndex(getInitFloorZIndex());
        if (floor == null && !getFloorsByIndex().isEmpty()) {
            floor = getFloorsByIndex().get(0);
        }
        return floor;
    }

    public int getInitFloorZIndex() {
        // Choice order: cached value, then defaultFloor, then the lowest non-negative key.
        // Example: keys {-1, 2, 1} with no default give 1. With only negative keys MAX_VALUE is
        // stored, which reads as uncached, so each call searches again.
        if(initFloorIndex != Integer.MAX_VALUE) {
            return initFloorIndex;
        }
        // If the developer has assigned a default floorIndex
        int floorIndex = getDefaultFloorIndex();
        if(floorIndex != Integer.MAX_VALUE) {
            initFloorIndex = floorIndex;
            return floorIndex;
        }
        // Else figure out the index of the ground floor
        floorIndex = Integer.MAX_VALUE;
        Set<Integer> indexSet = getFloorsByIndex().keySet();
        for(Integer index : indexSet) {
            // Negative indexes are skipped, so they never become the initial floor on this path.
            if(index >= 0 && index < floorIndex) {
                floorIndex = index;
            }
        }
        initFloorIndex = floorIndex;

        // In developer mode this checks that some non-negative floor index was found.
        if(dbglog.isDeveloperMode()) {
            Preconditions.checkArgument(initFloorIndex != Integer.MAX_VALUE,
                    "Invalid value for the initial floor index: " + initFloorIndex);
        }

        return initFloorIndex;
    }

    public double[] getBoundingBox() {
        return geometry.bbox;
    }

    public LatLngBounds getLatLngBoundingBox() {
        // Converted from the geometry once and cached; with no geometry it returns null and caches
        // nothing.
        if (this.mBoundingBox != null) {
            return this.mBoundingBox;
        } else if (geometry != null) {
            this.mBoundingBox = geometry.getLatLngBounds();
            return this.mBoundingBox;
        }
        return null;
    }

    public final double[] getBoundingBoxAsArray() {
        return geometry.bbox;
    }

    public Point getAnchor() {
        return anchor;
    }

    public void setAnchor(Point anchor) {
        this.anchor = anchor;
    }

    /**
     * Clears the two status bits and writes the new code into them, keeping every other bit.
     * Example: flags 0b1110 with STATUS_DELETED (3) gives (0b1110 & ~3) | 3 = 0b1111.
     */
    final void setStatus2(int status) {
        flags = ((flags & ~STATUS_FIELDS_MASK) | (status & STATUS_FIELDS_MASK));
    }

    public String getName() {
        return buildingInfo.getName();
    }

    public String[] getAliases() {
        return buildingInfo.getAliases();
    }

    @Deprecated
    public LineStringGeometry getPerimeter() {
        return null;
    }

    /**
     * Builder for creating Building instances
     *
     */
    protected static class Builder {
        private String buildingId;
        private String administrativeId;

        public Builder setBuildingId(String id) {
            this.buildingId = id;
            return this;
        }

        public Builder setAdministrativeId(String administrativeId) {
            this.administrativeId = administrativeId;
            return this;
        }

        /**
         * Only id and administrative id are filled; geometry, info and floors stay null.
         */
        public Building build() {
            final Building building = new Building();
            building.id = this.buildingId;
            building.administrativeId = this.administrativeId;

            return building;
        }
    }

    /**
     * Return building's address
     * @return the address, or an empty string if none is set
     */
    public String getAddress() {
        return ( this.address != null ) ? this.address : "";
    }

    public String getAdministrativeId() {
        return this.administrativeId;
    }

    public String getId() {
        return this.id;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public String getVenueId() {
        return this.venueId;
    }

    /**
     * Check to see if the building contains a Point
     * @param p
     * @return boolean
     */
    public boolean isInside(Point p) {
        // Returns false for a null geometry or point instead of delegating.
        return geometry != null && p != null && geometry.isInside(p);
    }

    @Override
    public String toString() {
        if(dbglog.isDeveloperMode()) {
            String buildingName = "#No Name#";
            if(buildingInfo != null) {
                buildingName = buildingInfo.getName();
            }
            StringBuilder indices = new StringBuilder();
            // In developer mode the floor keys are joined with a trailing comma, e.g. "0,1,2,".
            Set<Integer> floorIndexes = floors.keySet();
            for(Integer i : floorIndexes) {
                indices.append(i).append(',');
            }
            return "Building{" +
                    "administrativeId='" + administrativeId + '\'' +
                    ". buildingName='" + buildingName + '\'' +
                    ", defaultFloor='" + defaultFloor + '\'' +
                    ", floorIndices='" + indices.toString() + '\'' +
                    '}';
        }
        return super.toString();
    }

    final MPLocation toLocation(String venueName) {
        // Built once and cached; later calls return the first result and ignore venueName.
        if(mpLocation == null) {
            // Arrays.copyOf makes a new array one slot longer before the address is added, so the
            // info's own alias array is not changed. Example: aliases {"A"} and address "Main St
            // 1" give {"A", "Main St 1"}.
            String[] buildingAliases = new String[0];
            if(null != getAliases()) {
                buildingAliases = getAliases();
            }
            if (!getAddress().isEmpty()) {
                buildingAliases = Arrays.copyOf(buildingAliases, buildingAliases.length + 1);
                buildingAliases[buildingAliases.length-1] = getAddress();
            }
            MPLocation.Builder builder = new MPLocation.Builder(id);
            // The location is typed and categorised as "building" and placed on floor 0.
            builder.setName(getName())
                    .setCategories(Collections.singletonList("building"))
                    .setExternalId(externalId)
                    .setVenue(venueName)
                    .setGeometry(geometry)
                    .setLocationType("building")
                    .setStatus(status)
                    .setFloor(0)
                    .setAliases(buildingAliases);

            mpLocation = builder.build();
        }
        return mpLocation;
    }

    public PolygonGeometry getGeometry() {
        return geometry;
    }

    public double[][][] getCoordinates() {
        return geometry.coordinates;
    }

    public Floor getFloorByZIndex(final int zIndex) {
        return getFloorsByIndex().get(zIndex);
    }

    /**
     * Returns true if the building has a floor with the given index, otherwise false.
     *
     * @param floorIndex
     * @return boolean
     */
    public boolean hasFloorIndex(final int floorIndex) {
        // hasFloorIndex and getFloorCount read floors directly, without the stamping done by
        // getFloorsByIndex.
        return floors.get(floorIndex) != null;
    }
    /**
     * @return The number of floors in the current building
     */
    public int getFloorCount() {
        return floors.size();
    }

    @Deprecated
    public HashMap<Integer, String> getFloorMap() {
        return getFloorsIndexesNamesMap();
    }

    /**
     * Building's default floor
     * @return the default floor, or null if none is set
     */
    public Floor getDefaultFloor() {
        if (defaultFloor != null) {
            // Returns null when no floor is keyed by the stored default index.
            return getFloorsByIndex().get(defaultFloor);
        }
        return null;
    }

    public int getDefaultFloorIndex() {
        // MAX_VALUE stands for "no default", the same marker getInitFloorZIndex tests for.
        return defaultFloor != null ? defaultFloor : Integer.MAX_VALUE;
    }

    final HashMap<Integer, Floor> getFloorsByIndex() {
        // Each floor gets this building's id, its map key as z-index and the administrative id, so
        // Floor objects know their place only after this has run.
        if(!floorObjectsProcessed) {
            // Now that the Building model has been assembled,
            // make sure the floor objects have all required attributes set.
            Set<Map.Entry<Integer, Floor>> entries = floors.entrySet();
            for (Map.Entry<Integer, Floor> item : entries) {
                Floor f = item.getValue();
                int zIndex = item.getKey();
                f.setBuildingId(id);
                f.setZIndex(zIndex);
                f.setBuildingAdminID(administrativeId);
            }
            floorObjectsProcessed = true;
        }
        return floors;
    }
}
