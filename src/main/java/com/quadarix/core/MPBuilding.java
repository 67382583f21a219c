/*
 * Gson-filled model of a building whose floor map is processed lazily. getFloorsByIndex stamps
 * each floor once with its index and the building id, and getFloors and getDefaultFloorIndex build
 * on that. prepare derives an outline MPLocation from the name, aliases, address and geometry;
 * release drops the outline and the sorted floor list but keeps the floor map. Two buildings are
 * the same building when their ids match.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A building of a venue, with its floors keyed by floor index.
 */
public class MPBuilding {

    @SerializedName("id")
    private String id;

    @SerializedName("administrativeId")
    private String administrativeId;

    @SerializedName("externalId")
    private String externalId;

    @SerializedName("venueId")
    private String venueId;

    @SerializedName("address")
    private String address;

    @SerializedName("defaultFloor")
    private Integer defaultFloor;

    @SerializedName("anchor")
    private MPPoint anchor;

    @SerializedName("geometry")
    private MPPolygonGeometry geometry;

    @SerializedName("buildingInfo")
    private MPLocationInfo buildingInfo;

    /**
     * Keys are the floor indexes read from the JSON object; the field is null when absent, until
     * getFloorsByIndex puts in an empty map.
     */
    @SerializedName("floors")
    private HashMap<Integer, MPFloor> floors;

    /**
     * The building as a location, used to draw its outline on the selected floor.
     */
    transient MPLocation outline;

    transient int groupIndex = -1;

    /**
     * Set once the floors carry their index and building id; release does not reset it, so that
     * work is never repeated.
     */
    private transient boolean floorsProcessed;
    /**
     * Cached sorted copy; release clears it, so the next getFloors sorts again.
     */
    private transient List<MPFloor> floorList;

    public String getId() {
        return id;
    }

    public String getAdministrativeId() {
        return administrativeId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getAddress() {
        // Never null, so prepare can test for an empty address.
        return address != null ? address : "";
    }

    public String getName() {
        return buildingInfo != null ? buildingInfo.getName() : null;
    }

    public String[] getAliases() {
        return buildingInfo != null ? buildingInfo.getAliases() : null;
    }

    public MPLocationInfo getBuildingInfo() {
        return buildingInfo;
    }

    public MPPoint getPosition() {
        // The anchor takes precedence over the geometry's own position; the result is null when
        // both are missing.
        if (anchor != null) {
            return anchor;
        }
        return geometry != null ? geometry.getPosition() : null;
    }

    public MPPolygonGeometry getGeometry() {
        return geometry;
    }

    public MPLatLngBounds getBounds() {
        return geometry != null ? geometry.getLatLngBounds() : null;
    }

    public boolean isInside(MPPoint point) {
        // False whenever the geometry or the point is missing.
        return geometry != null && point != null && geometry.isInside(point);
    }

    /**
     * The floors by floor index. On first use each floor learns its index and its building.
     */
    public HashMap<Integer, MPFloor> getFloorsByIndex() {
        if (floors == null) {
            floors = new HashMap<>(0);
        }
        if (!floorsProcessed) {
            for (Map.Entry<Integer, MPFloor> entry : floors.entrySet()) {
                // The map key, not any value in the floor's own data, becomes the floor's index.
                entry.getValue().setFloorIndex(entry.getKey());
                entry.getValue().setBuildingId(id);
            }
            floorsProcessed = true;
        }
        return floors;
    }

    /**
     * The floors, lowest first.
     */
    public List<MPFloor> getFloors() {
        if (floorList == null) {
            // Reads through getFloorsByIndex, so the floors carry their indexes before they are
            // sorted.
            floorList = new ArrayList<>(getFloorsByIndex().values());
            Collections.sort(floorList);
        }
        return floorList;
    }

    public MPFloor getFloorByIndex(int floorIndex) {
        return getFloorsByIndex().get(floorIndex);
    }

    public boolean hasFloorIndex(int floorIndex) {
        return getFloorsByIndex().containsKey(floorIndex);
    }

    public MPFloor getDefaultFloor() {
        return getFloorByIndex(getDefaultFloorIndex());
    }

    /**
     * The floor set as default, else the lowest floor at or above ground, else the lowest floor.
     */
    public int getDefaultFloorIndex() {
        // A default floor index that the building does not have is ignored.
        if (defaultFloor != null && hasFloorIndex(defaultFloor)) {
            return defaultFloor;
        }
        // For example, indexes {-1, 0, 2} give 0; indexes {-2, -1} leave best at MAX_VALUE and
        // fall back to the first floor of the sorted list, -2.
        int best = Integer.MAX_VALUE;
        for (Integer index : getFloorsByIndex().keySet()) {
            if (index >= 0 && index < best) {
                best = index;
            }
        }
        if (best == Integer.MAX_VALUE && !getFloors().isEmpty()) {
            best = getFloors().get(0).getFloorIndex();
        }
        // With no floors at all this returns Integer.MAX_VALUE, so getDefaultFloor then returns
        // null.
        return best;
    }

    /**
     * Makes the outline location of the building.
     */
    void prepare() {
        // Builds the outline only while none exists; after release a new one is built, and a
        // building without an id never gets one.
        if (outline == null && id != null) {
            String[] aliases = getAliases() != null ? getAliases() : new String[0];
            if (!getAddress().isEmpty()) {
                // The address becomes an extra alias, so aliases ["A"] with address "Main St 1"
                // give ["A", "Main St 1"].
                aliases = Arrays.copyOf(aliases, aliases.length + 1);
                aliases[aliases.length - 1] = getAddress();
            }
            MPLocation.Builder builder = new MPLocation.Builder(id)
                    .setName(getName())
                    .setExternalId(externalId)
                    .setVenue(venueId)
                    .setLocationType("building")
                    .setAliases(aliases);
            // A polygon takes precedence over the anchor point; with neither, the outline has no
            // geometry.
            if (geometry != null) {
                builder.setGeometry(geometry);
            } else if (anchor != null) {
                builder.setGeometry(anchor);
            }
            outline = builder.build();
        }
    }

    void release() {
        if (geometry != null) {
            geometry.release();
        }
        outline = null;
        // floorsProcessed stays true, so the floors keep their stamped indexes.
        floorList = null;
    }

    double distanceTo(MPLatLng latLng) {
        MPPoint position = getPosition();
        // Without a position the distance is Double.MAX_VALUE, which is larger than any real
        // distance.
        return position == null ? Double.MAX_VALUE : position.distanceTo(new MPPoint(latLng));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both have the same non-null id; a building without an id equals no other
        // building.
        return o instanceof MPBuilding && id != null && id.equals(((MPBuilding) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; buildings without an id all hash to 0.
        return id != null ? id.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "MPBuilding{" + administrativeId + ", " + getName() + "}";
    }
}
