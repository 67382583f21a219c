package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes a floor.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Floor extends GeoData implements MPModelBase {
    /**
     * The index used when there is no floor.
     */
    public static final int NO_FLOOR_INDEX = Integer.MAX_VALUE;

    /**
     * The default index of the "Ground" floor.
     */
    public static final int DEFAULT_GROUND_FLOOR_INDEX = 0;

    // Status values occupy the low two bits; STATUS_FIELDS_MASK (binary 11) extracts them from a
    // combined flags value.
    static final int STATUS_NO_CHANGES = 0;
    static final int STATUS_ADDED = 1;
    static final int STATUS_UPDATED = 2;
    static final int STATUS_DELETED = 3;
    static final int STATUS_FIELDS_MASK = 3;

    static final String TAG = "Floor";
// { serialization rules
    /**
     * Floor id.
     * It is serialized as 'id' in the json data.
     */
    @ca.c_2("id")
    private String mId;

    /**
     * The aliases of the floor.
     * It is serialized as 'aliases' in the json data.
     */
    @ca.c_2("aliases")
    private String[] mFloorAliases;

    /**
     * The name of the floor. I.e. 'Ground', or 'First'.
     * It is serialized as 'name' in the json data.
     */
    @ca.c_2("name")
    private String mDisplayName;

// } serialization rules
    // The building id.
    private String mBuildingId;

    /**
     * This is the building's AdminID.
     */
    private String mBuildingAdminID;

    /**
     * The z-index of the floor.
     */
    private int mZIndex;

    /**
     * The floor outline.
     * It is serialized as 'geometry' in the json data.
     */
    @ca.c_2("geometry")
    private MultiPolygonGeometry mGeometry;

    /**
     * Tile overlay that gets set up with setOverlay() method.
     */
    private d8.q_2 tileOverlay;

    /**
     * This is the name of the currently set style.
     */
    private String mCurrentStyle;

    private MPLocation mpLocation;   // Cached location representation of this floor.
    private List<List<List<LatLng>>> geometryCoordinatesAsLatLngList;    // A double-Array converted to a LatLng-List of the floor's outline.
    private int parentId;
    private int flags;

    //////////////////////////////////////////////////
    // Constructor(s) and relative methods.
    //////////////////////////////////////////////////
    Floor() {

    }

    // Builds the location once and caches it, so later calls ignore a different provider and any
    // floor fields changed after the first call.
    final MPLocation toLocation(String provider) {
        if (mpLocation == null) {
            MPLocation.Builder builder = new MPLocation.Builder(mId)
                    .setName(mDisplayName)
                    .setCategories(Collections.singletonList("floor"))
                    .setVenue(provider)
                    .setBuilding(mBuildingAdminID)
                    .setFloor(mZIndex);
            // The builder's location gets the floor's own geometry object, not a copy, so changes
            // to one show in the other.
            builder.location.geometry = mGeometry;
            // This call has no effect on the result; it does dereference mGeometry, so a floor
            // without geometry fails here.
            mGeometry.getIType();
            // setFloor is applied a second time with the same z-index, so the value matches the
            // one set earlier.
            builder.setLocationType("floor")
                    .setFloor(mZIndex)
                    .setStatus(status)
                    .setAliases(mFloorAliases);
            mpLocation = builder.build();
        }
        return mpLocation;
    }

    /**
     * Constructor to initialize class members.
     *
     * @param zIndex      The z-index of the floor.
     * @param displayName The name of the floor.
     * @param id          The id of the building where the floor is.
     */
    public Floor(int zIndex, String displayName, String id) {
        // The no-argument constructor does nothing; the geometry is created empty here so
        // getOutline and toLocation have an object to read.
        this();
        mGeometry = new MultiPolygonGeometry();
        mBuildingId = id;
        mDisplayName = displayName;
        mZIndex = zIndex;
    }

    /**
     * Compares floors by their z-index.
     *
     * @param o Floor to compare with.
     * @return -1, 0, 1
     */
    public int compareTo(Floor o) {
        int thisZ = this.mZIndex;
        int otherZ = o.getZIndex();
        // Comparing explicitly instead of subtracting avoids int overflow, e.g. NO_FLOOR_INDEX
        // minus -1 would wrap to a negative number.
        return (thisZ != otherZ)
                ? (thisZ < otherZ ? -1 : 1)
                : 0;
    }

    /**
     * Get floor id.
     *
     * @return The floor id
     */
    public String getFloorId() {
        return mId;
    }

    /**
     * The display name of the floor.
     * I.e. "Ground", or "First".
     *
     * @return The name of this floor
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * The ID of the building that this floor belongs to.
     */
    public String getBuildingId() {
        return mBuildingId;
    }

    /**
     * Get this floor's z-index.
     *
     * @return The z-index of this floor
     */
    public int getZIndex() {
        return mZIndex;
    }

    /**
     * Get floor geometry.
     * This is the outline of the floor, as a "MultiPolygon" geometry object.
     *
     * @return MultiPolygonGeometry
     */
    @SuppressWarnings("unused")
    public MultiPolygonGeometry getGeometry() {
        return mGeometry;
    }

    /**
     * Get floor outline.
     * This is the outline of the floor, in an array of coordinates (double).
     * It is a 4d array. The first array level specifies one or more polygons (Multipolygon). The second level specifies
     * one or more paths inside the polygon. The third level lists coordinated couples, one per row, and the value in the fourth dimension
     * will contain all defined coordinate "dimensions". Usually a coordinate couple will be represented by two double values: lon(X) and lat(Y), but
     * when a coordinate is 3d (contains a "Z" value), there will be three.
     *
     * @return The floor outline
     */
    @SuppressWarnings("unused")
    public double[][][][] getOutline() {
        // Returns the geometry's live array; changes by the caller alter the floor outline and are
        // not reflected in the cached LatLng list.
        return mGeometry.coordinates;
    }

    // Converts the outline once and caches it; later changes to the coordinates are not picked up.
    public List<List<List<LatLng>>> getOutlineAsLatLngList() {
        if (geometryCoordinatesAsLatLngList == null) {
            double[][][][] coords = mGeometry.coordinates;
            int coords4DSize = coords.length;
            geometryCoordinatesAsLatLngList = new ArrayList<>(coords4DSize);
            // Polygons are walked from last to first, so the list holds them in reverse order of
            // the array; paths and points keep their order.
            for (int i = coords4DSize; --i >= 0; ) {
                double[][][] coord3DArr = coords[i];
                int coords3DSize = coord3DArr.length;
                List<List<LatLng>> outerLatLngList = new ArrayList<>(coords3DSize);
                for (double[][] doubles : coord3DArr) {
                    List<LatLng> innerLatLngList = new ArrayList<>(doubles.length);
                    for (double[] aDouble : doubles) {
                        // Coordinates are stored lon, lat while LatLng takes lat, lng, hence index
                        // 1 before 0; any Z value is dropped.
                        innerLatLngList.add(new LatLng(aDouble[1], aDouble[0]));
                    }
                    outerLatLngList.add(innerLatLngList);
                }
                geometryCoordinatesAsLatLngList.add(outerLatLngList);
            }
        }
        return geometryCoordinatesAsLatLngList;
    }

    //////////////////////////////////////////////////
    // Public class getters and setters.
    //////////////////////////////////////////////////

    /**
     * Describes the floor in developer mode.
     *
     * @return String
     */
    @Override
    public String toString() {
        // Field details are only exposed in developer mode; otherwise the default Object identity
        // string is returned.
        if (dbglog.isDeveloperMode()) {
            return "Floor{" +
                    ", buildingId='" + mBuildingId + "'" +
                    "displayName='" + mDisplayName + '\'' +
                    ", zIndex=" + mZIndex +
                    "'}";
        } else {
            return super.toString();
        }
    }

    protected void setBuildingAdminID(String adminID) {
        this.mBuildingAdminID = adminID;
    }

    /**
     * Get the floor aliases.
     *
     */
    public String[] getFloorAliases() {
        return mFloorAliases;
    }

    public String getCurrentStyle() {
        return mCurrentStyle;
    }

    public void setCurrentStyle(String currentStyle) {
        this.mCurrentStyle = currentStyle;
    }

    public void setZIndex(int newZIndex) {
        this.mZIndex = newZIndex;
    }


    public void setBuildingId(String buildingId) {
        this.mBuildingId = buildingId;
    }

    public d8.q_2 getTileOverlay() {
        return tileOverlay;
    }

    /**
     * Get floor visibility status.
     *
     * @return the floor's Tileoverlay's visibility status.
     */
    public boolean isVisible() {
        // Without an overlay the floor always reports not visible.
        return tileOverlay != null && tileOverlay.b();
    }

    public void setVisible(boolean visible) {
        // Without an overlay the call is silently ignored, and the visibility is not remembered
        // for a later overlay.
        if (tileOverlay != null) {
            tileOverlay.d(visible);
        }
    }

    // The overlay and the style name are replaced together so the current style always names the
    // overlay in use.
    public void setOverlay(String styleName, d8.q_2 tovl) {
        this.tileOverlay = tovl;
        setCurrentStyle(styleName);
    }
}
