package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;
import com.quadarix.livesdk.LiveUpdate;
import com.mapspeople.micommon.MIBaseType;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIGeometry;
import com.mapspeople.micommon.MILocation;
import com.mapspeople.micommon.MILocationStatus;
import com.mapspeople.micommon.MITextProperty;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MPLocation implements MPEntity {

    @SerializedName("id")
    private final String locationId;

    @SerializedName("geometry")
    private MPGeometry geometry;

    @SerializedName("properties")
    private LocationData data = new LocationData();

    @SerializedName("restrictions")
    private String[] restrictions;
    private MPIcon icon;
    private MarkerIcon markerIcon;

    private WeakReference<MPPOIType> poiType = new WeakReference<>(null);

    boolean hidden = false;
    boolean ignoredForDisplay = false;
    String displayRuleStyle;

    private boolean infoWindowShown = false;
    private int selectionState = 1;
    private int floorIndex = Integer.MAX_VALUE;
    private int index = -1;
    private int priority;
    private MPPoint cachedPoint;
    private HashMap<String, LiveUpdate> liveUpdates = new HashMap<>();

    private static final String[] propertyKeys = {"name", "externalId", "fields"};
    private static long cachedMillis;
    private static long cachedSeconds;

    static LocationData getDataOf(MPLocation location) {
        return location.data;
    }

    static String[] getRestrictionsOf(MPLocation location) {
        return location.restrictions;
    }

    static int getIndexOf(MPLocation location) {
        return location.index;
    }

    static int getPriorityOf(MPLocation location) {
        return location.priority;
    }

    private static MICoordinate zeroCoordinate() {
        return new MICoordinate(0, 0);
    }

    void addIcon(final MarkerIcon markerIcon) {
        icon.add(markerIcon);
    }

    void setPriority(int priority) {
        this.priority = priority;
    }

    public static final class Builder {

        String locationId;
        MPGeometry geometry;
        LocationData data = new LocationData();
        String[] restrictions = new String[0];
        String displayRuleStyle = null;
        boolean copy;
        int index;
        int priority;

        Builder() {
            super();
        }

        public Builder(String locationId) {
            this();
            // An id that is null or empty is replaced by a generated one, so equals and hashCode
            // always have a non-null id.
            this.locationId = locationId == null || TextUtils.isEmpty(locationId) ? DimensionUtils.generateId() : locationId;
            putProperty("locationType", "poi");
        }

        public Builder(MPLocation location) {
            super();
            // Copies share the source's data object and restrictions array, so later changes
            // through either location are visible in both.
            this.copy = true;
            copyFrom(location);
        }

        Builder setStatus(Integer status) {
            putProperty("status", status);
            return this;
        }

        public Builder setType(String type) {
            putProperty("type", type);
            return this;
        }

        public Builder setAliases(String[] aliases) {
            putProperty("aliases", aliases);
            return this;
        }

        public Builder setFloorIndex(int floorIndex) {
            putProperty("floor", "" + floorIndex);
            return this;
        }

        public Builder setFloorName(String floor) {
            putProperty("floorName", floor);
            return this;
        }

        public Builder setExternalId(String externalId) {
            putProperty("externalId", externalId);
            return this;
        }

        public Builder setBuilding(String building) {
            putProperty("building", building);
            return this;
        }

        public Builder setVenue(String venue) {
            putProperty("venue", venue);
            return this;
        }

        public Builder setCategories(List<String> categories) {
            HashMap<String, String> map = new HashMap<>(4);
            for (String category : categories) {
                map.put(category, "");
            }
            putProperty("categories", map);
            return this;
        }

        public Builder setDescription(String description) {
            putProperty("description", description);
            return this;
        }

        public Builder setLocationType(String locationType) {
            switch (locationType) {
                case "room":
                case "venue":
                case "area":
                case "floor":
                case "asset":
                case "building":
                case "poi":
                    //silent success
                    putProperty("locationType", locationType);
                    break;
                default:
                    // When the argument check does not throw, an unknown type falls back to "poi".
                    Preconditions.checkArgument(false, "Unknown locationType: " + locationType);
                    putProperty("locationType", "poi");
                    break;
            }
            return this;
        }

        public Builder setFields(HashMap<String, MPDataField> fields) {
            putProperty("fields", fields);
            return this;
        }

        public Builder setGeometry(MPPolygonGeometry geometry) {
            this.geometry = geometry;
            return this;
        }

        public Builder setPosition(double lat, double lng) {
            putProperty("anchor", new MPPoint(lat, lng));
            this.geometry = new MPPoint(lat, lng);
            return this;
        }

        public Builder setPosition(MPPoint position) {
            putProperty("anchor", position);
            this.geometry = new MPPoint(position.getLat(), position.getLng());
            return this;
        }

        public Builder setGeometry(MPPoint position) {
            this.geometry = new MPPoint(position.getLat(), position.getLng());
            return this;
        }

        public Builder setName(String name) {
            putProperty("name", name);
            return this;
        }

        public Builder setActiveFrom(long epochSeconds) {
            putProperty("activeFrom", epochSeconds);
            return this;
        }

        public Builder setActiveTo(long epochSeconds) {
            putProperty("activeTo", epochSeconds);
            return this;
        }

        public MPLocation build() {
            return new MPLocation(this, copy);
        }

        private void copyFrom(MPLocation location) {
            this.locationId = location.getLocationId();
            this.geometry = location.getGeometry();
            this.data = getDataOf(location);
            this.restrictions = getRestrictionsOf(location);
            this.displayRuleStyle = location.displayRuleStyle;
            this.index = getIndexOf(location);
            this.priority = getPriorityOf(location);
        }

        /**
         * Any key not listed throws IllegalStateException. Each value is cast to the type of its
         * field, so a wrong type throws ClassCastException.
         */
        private void putProperty(String key, Object value) {
            switch (key) {
                case "description":
                    data.description = (String) value;
                    break;
                case "externalId":
                    data.externalId = (String) value;
                    break;
                case "locationType":
                    data.locationType = (String) value;
                    break;
                case "name":
                    // A null name is stored as an empty string, unlike the other text properties,
                    // which keep null.
                    data.name = value != null ? value.toString() : "";
                    break;
                case "type":
                    data.type = (String) value;
                    break;
                case "activeFrom":
                    data.activeFrom = (Long) value;
                    break;
                case "activeTo":
                    data.activeTo = (Long) value;
                    break;
                case "anchor":
                    data.anchor = (MPPoint) value;
                    break;
                case "floor":
                    data.floorId = (String) value;
                    break;
                case "fields":
                    // Empty maps and empty arrays are stored as null, so getters see null rather
                    // than an empty collection.
                    if (value instanceof HashMap) {
                        if (((HashMap) value).size() > 0)
                            data.dataFields = (HashMap<String, MPDataField>) value;
                        else
                            data.dataFields = null;
                    } else
                        data.dataFields = null;
                    break;
                case "status":
                    data.status = (Integer) value;
                    break;
                case "aliases":
                    if (value != null) {
                        if (((String[]) value).length > 0)
                            data.aliases = (String[]) value;
                        else
                            data.aliases = null;
                    } else
                        data.aliases = null;
                    break;
                case "categories":
                    if (value instanceof HashMap) {
                        if (((HashMap) value).size() > 0)
                            data.categories = (HashMap<String, String>) value;
                        else
                            data.categories = null;
                    } else
                        data.categories = null;
                    break;
                case "building":
                    data.buildingId = (String) value;
                    break;
                case "venue":
                    data.venueId = (String) value;
                    break;
                case "imageURL":
                    data.imageUrl = (String) value;
                    break;
                case "floorName":
                    data.floorName = (String) value;
                    break;
                case "displayRule":
                    data.displayRule = (MPImmutableDisplayRule) value;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + key);
            }
        }
    }

    MPLocation(Builder builder, boolean copy) {
        this.locationId = builder.locationId;
        this.geometry = builder.geometry;
        setData(builder.data);
        this.restrictions = builder.restrictions;
        this.icon = new MPIcon(new MarkerIcon(IconFactory.getInstance().getDefaultBitmap(), MPAlign.CENTER));
        // Index, priority and display rule style carry over only for copies. A new builder leaves
        // index at 0.
        if (copy) {
            this.displayRuleStyle = builder.displayRuleStyle;
            this.index = builder.index;
            this.priority = builder.priority;
        }
    }

    /**
     * Indicates whether some other object is "equal" to this one.
     *
     * @param o the object to compare against
     * @return true if the {@code MPLocation} objects have the same locationId, otherwise false
     */
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MPLocation that = (MPLocation) o;
        return locationId.equals(that.locationId);
    }

    /**
     * Return the aliases of this {@code MPLocation} if present or null otherwise
     *
     * @return A string array with aliases, else returns null
     */
    public String[] getAliases() {
        return (this.data != null ? this.data.aliases : null);
    }

    /**
     * Return the locationType (base type) of this {@code MPLocation}
     *
     * @return the base type, {@link MPLocationBaseType#POI} if it is not known
     */
    public MPLocationBaseType getBaseType() {
        if (this.data != null && this.data.locationType != null) {
            // A null locationType falls through to the POI default below.
            switch (this.data.locationType) {
                case "building":
                    return MPLocationBaseType.BUILDING;
                case "asset":
                    return MPLocationBaseType.ASSET;
                case "room":
                    return MPLocationBaseType.ROOM;
                case "venue":
                    return MPLocationBaseType.VENUE;
                case "floor":
                    return MPLocationBaseType.FLOOR;
                case "area":
                    return MPLocationBaseType.AREA;
                case "poi":
                    return MPLocationBaseType.POI;
            }
        }

        return MPLocationBaseType.POI;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public MPLatLngBounds getBounds() {

        if( this.geometry instanceof MPPolygonGeometry ) {
            return ( (MPPolygonGeometry) geometry ).getLatLngBounds();
        } else if( this.geometry instanceof MPMultiPolygonGeometry ) {
            return ( (MPMultiPolygonGeometry) geometry ).getLatLngBounds();
        } else {
            // Point locations get a tiny box of ±1e-7 degrees around the position, so callers
            // always receive a non-empty bounds.
            final double ADJ_FACTOR = 1e-07;
            MPLatLng southwest = new MPLatLng(getPosition().getLat() - ADJ_FACTOR, getPosition().getLng() - ADJ_FACTOR);
            MPLatLng northeast = new MPLatLng(getPosition().getLat() + ADJ_FACTOR, getPosition().getLng() + ADJ_FACTOR);
            return new MPLatLngBounds(southwest, northeast);
        }
    }

    /**
     * Returns the id of the building this {@code MPLocation} is contained within
     * or null otherwise
     *
     * @return A string with the buildingName
     */
    public String getBuildingName() {
        return (this.data != null ? this.data.buildingId : null);
    }

    /**
     * Returns the id's of the categories this location is in.
     *
     * @return a {@link String} array with the category id's or null
     */
    public String[] getCategories() {

        if (this.data != null) {
            if (this.data.categories != null && !this.data.categories.isEmpty()) {
                return this.data.categories.keySet().toArray(new String[0]);
            }
        }

        return null;
    }

    /**
     * Returns the description of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with the description
     */
    public String getDescription() {
        return (this.data != null ? this.data.description : null);
    }

    /**
     * Returns the externalId of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with externalId
     */
    public String getExternalId() {
        return (this.data != null ? this.data.externalId : null);
    }

    /**
     * Returns the floor on which this location is placed
     *
     * @return Integer representing the floor index for this location.
     * If the location is not placed at any floor Integer.MAX_VALUE is returned
     */
    public int getFloorIndex() {
        return this.floorIndex;
    }

    /**
     * Return the floor name of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with floor name
     */
    public String getFloorName() {
        return (this.data != null ? this.data.floorName : null);
    }

    /**
     * Return the geometry information of this {@code MPLocation} if present or null otherwise
     *
     * @return A {@link MPGeometry} instance with geometry
     */
    public MPGeometry getGeometry() {
        return this.geometry;
    }

    /**
     * Return the image URL of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with image URL
     */
    public String getImageURL() {
        return (this.data != null ? this.data.imageUrl : null);
    }

    /**
     * Return the LiveUpdate variable for a domain type on this location if present
     * or null otherwise.
     *
     * @param domainType the domain type of the live update, e.g "position" or "Occupancy"
     * @return LiveUpdate instance with live updates
     */
    public LiveUpdate getLiveUpdate(String domainType) {
        if (!liveUpdates.containsKey(domainType)) {
            return null;
        } else {
            return liveUpdates.get(domainType);
        }
    }

    /**
     * Gets all live updates on this location.
     *
     * @return A {@code Map<String, LiveUpdate>} containing all the live updates for this location
     */
    public HashMap<String, LiveUpdate> getLiveUpdates() {
        return liveUpdates;
    }

    /**
     * Retrieve a value from a live update field if present or null otherwise.
     *
     * @param domainType the domain type of the live update, e.g "position" or "Occupancy"
     * @param key        the key of the field, e.g "floor" or "vacant"
     * @return value object of field
     * @see Object
     */
    public Object getLiveValueForKey(String domainType, String key) {

        Object value;
        LiveUpdate update = getLiveUpdate(domainType);

        if (update != null) {
            value = update.getLiveValueForKey(key);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * The id of this {@code MPLocation}
     *
     * @return A string containing the unique id of this location
     */
    public String getLocationId() {
        return this.locationId;
    }

    /**
     * The customized settings for this {@code MPLocation}
     *
     * @return a {@link MPLocationSettings} object containing the settings of this location.
     * May return null if settings are not set.
     */
    public MPLocationSettings getLocationSettings() {
        return this.data.locationSettings;
    }

    /**
     * {@inheritDoc}
     */
    public Bitmap getMarkerBitmap() {
        final IconResult res = buildIcon();
        return res.getIcon();
    }

    /**
     * Return the name of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with name
     */
    public String getName() {
        String name = null;
        if (this.data != null) {
            name = this.data.name;

            if (name != null) {
                // The escaped two-character sequence backslash-n in names is turned into a real
                // line break.
                name = name.replace("\\n", "\n");
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Returns the centroid of this {@code MPLocation}
     *
     * @return MPPoint with the coordinates of the point that makes up the
     * location. If unknown the coordinates (0, 0) are returned
     */
    public MPPoint getPoint() {

        if (this.geometry != null) {
            boolean failed = false;

            // iType codes handled here: 0 is a point, 4 a polygon and 5 a multipolygon. An anchor
            // in the data wins over the shape's own position.
            switch (this.geometry.iType) {
                case 4: // polygon
                    if(data != null) {
                        if (data.anchor != null) {
                            // cachedPoint may be the anchor or the geometry object itself, so
                            // setFloorIndex writes into that shared object. Callers get a copy in
                            // the return below.
                            cachedPoint = data.anchor;
                            cachedPoint.setFloorIndex(getFloorIndex());
                        } else {
                            MPPoint position = ((MPPolygonGeometry) geometry).getPosition();

                            if (position != null) {
                                cachedPoint = position;
                                cachedPoint.setFloorIndex(getFloorIndex());
                            } else {
                                failed = true;
                            }
                        }
                    } else {
                        failed = true;
                    }

                    // Failures throw only in developer mode. Otherwise the cache is cleared and
                    // (0,0) is returned.
                    if(failed && MPDebugLog.isDeveloperMode()) {
                        throw new IllegalArgumentException(MPDebugLog.sGeneralTag + "updateCachedGeometry() ERROR - MPLocation w/id " + getLocationId());
                    }
                    break;
                case 0: // point
                    cachedPoint = (MPPoint) geometry;
                    cachedPoint.setFloorIndex(getFloorIndex());
                    break;
                case 5: // multipolygon
                    if(data != null) {
                        if (data.anchor != null) {
                            cachedPoint = data.anchor;
                            cachedPoint.setFloorIndex(getFloorIndex());
                        } else {
                            MPPoint position = ((MPMultiPolygonGeometry) geometry).getPosition();

                            if (position != null) {
                                cachedPoint = position;
                                cachedPoint.setFloorIndex(getFloorIndex());
                            } else {
                                failed = true;
                            }
                        }
                    } else {
                        failed = true;
                    }

                    if(failed && MPDebugLog.isDeveloperMode()) {
                        throw new IllegalArgumentException(MPDebugLog.sGeneralTag + "updateCachedGeometry() ERROR - MPLocation w/id " + getLocationId());
                    }
                    break;
                default:
                    failed = true;
                    if (MPDebugLog.isDeveloperMode()) {
                        throw new IllegalArgumentException(MPDebugLog.sGeneralTag + "updateCachedGeometry() ERROR: Unknown geometry type " + geometry.iType);
                    }
                    break;
            }

            if(failed) {
                cachedPoint = null;
            }
        }

        if (this.cachedPoint != null) {
            return new MPPoint(this.cachedPoint);
        } else {
            // The fallback point at (0,0) uses floor 0 when the location has no floor, instead of
            // Integer.MAX_VALUE.
            return new MPPoint(0.0, 0.0, getFloorIndex() == Integer.MAX_VALUE ? 0.0 : getFloorIndex());
        }
    }

    @Override
    /**
     * Returns the anchor position if set - used for Anchor Based geometry.
     * If set the geometry position will be ignored.
     * If unset the geometric centroid of the geometry is returned
     *
     * @return MPPoint with the anchor point where a marker will be drawn.
     */
    public MPPoint getPosition() {

        if (this.data != null && this.data.anchor != null) {
            // An anchor, which may come from a live position update, replaces the geometry's
            // point. It is returned as a new object on the location's current floor.
            return new MPPoint(this.data.anchor.getLat(), this.data.anchor.getLng(), getFloorIndex());
        }

        return getPoint();
    }

    /**
     * Returns the value of the property specified
     *
     * @param name Key for the property to return
     * @return value of the property
     */
    public Object getProperty(String name) {

        if (this.data != null) {
            switch (name) {

                case "description":
                    return this.data.description;
                case "externalId":
                // "roomId" is an alias for externalId.
                case "roomId":
                    return this.data.externalId;
                case "locationType":
                    return this.data.locationType;
                case "name":
                    return this.data.name;
                case "activeFrom":
                    return this.data.activeFrom;
                case "activeTo":
                    return this.data.activeTo;
                case "anchor":
                    return this.data.anchor;
                case "fields":
                    return this.data.dataFields;
                case "status":
                    return this.data.status;
                case "type":
                    return this.data.type;
                case "aliases":
                    return this.data.aliases;
                case "categories":
                    return this.data.categories;
                case "building":
                    return this.data.buildingId;
                case "venue":
                    return this.data.venueId;
                case "floor":
                    return this.data.floorId;
                case "floorName":
                    return this.data.floorName;
                case "imageURL":
                    return this.data.imageUrl;
                case "contact":
                    return this.data.contact;
                case "displayRule":
                    return this.data.displayRule;
                case "locationSettings":
                    return this.data.locationSettings;
                case "bookable":
                    return this.data.bookable;
                default:
                    // Unknown keys fall back to custom data fields and return their value.
                    // Anything else is logged and returns null.
                    if (this.data.dataFields != null &&
                            this.data.dataFields.containsKey(name)) {
                        // Check if the property is within the "Fields" group of properties
                        return this.data.dataFields.get(name).getValue();
                    } else {
                        MPDebugLog.LogW("MPLocation", "getProperty( " + name + " ) -> Unknown property key");
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * Return the type of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with type
     */
    public String getType() {
        if (this.data != null) {
            return this.data.type;
        }
        return null;
    }

    /**
     * Return the venue of this {@code MPLocation} if present or null otherwise
     *
     * @return A string with venue
     */
    public String getVenue() {
        if (this.data != null) {
            return this.data.venueId;
        }

        return null;
    }

    /**
     * Check the active status bit and whether the current time is between
     * activeFrom and activeTo if those are set
     *
     * @return Boolean indicating status of this {@code MPLocation}
     */
    boolean isActive() {
        Integer status = this.data != null ? this.data.status : null;

        // See if the right status bit is set
        if ((status != null) && ((status & 1) == 0)) {
            return false;
        }

        // Check if we're between activeFrom and activeTo
        return MPLocation.isWithinActivePeriod(this);
    }

    @Override
    public int hashCode() {
        return Objects.hash(locationId);
    }

    /**
     * Check if this {@code MPLocation} is part of a building
     *
     * @return Boolean indicating whether this {@code MPLocation} is part of a building or not
     */
    boolean hasBuilding() {
        return (this.data != null ? !TextUtils.isEmpty(this.data.buildingId) : false);
    }

    /**
     * (Re)Initialization method.
     */
    public void initialize() {
        // Reset the default icon and the live updates, then normalize empty properties to null
        this.icon = new MPIcon(new MarkerIcon(IconFactory.getInstance().getDefaultBitmap(), MPAlign.CENTER));
        this.liveUpdates = new HashMap<>();

        setData(this.data);

        if (this.data.aliases != null && this.data.aliases.length == 0)
            this.data.aliases = null;
        if(this.data.categories != null && this.data.categories.isEmpty())
            this.data.categories = null;
        if(this.data.description != null && this.data.description.isEmpty())
            this.data.description = null;
        if(this.data.imageUrl != null && this.data.imageUrl.isEmpty())
            this.data.imageUrl = null;
        if(this.data.contact != null && this.data.contact.isEmpty())
            this.data.contact = null;
        if(this.data.dataFields != null && this.data.dataFields.isEmpty())
            this.data.dataFields = null;
    }

    /**
     * Invoke this method to determine whether this {@code MPLocation}
     * is bookable.
     *
     * @return true if the location is bookable, otherwise false
     */
    public boolean isBookable() {
        return (this.data != null && this.data.bookable != null && this.data.bookable);
    }

    /**
     * Returns the boolean flag of the latest call to showInfoWindow()
     *
     * @return true of info window for this marker is/should be shown otherwise false
     */
    public boolean isInfoWindowShown() {
        return this.infoWindowShown;
    }

    @Override
    /**{@inheritDoc}*/
    public boolean isPoint() {
        return this.geometry instanceof MPPoint;
    }

    /**
     * Order of lookup: the location's own settings, then its POI type's settings, then the
     * solution default. If no type is attached, the result is true.
     */
    Boolean resolveSelectable() {
        if (data.locationSettings != null && data.locationSettings.getSelectable() != null) {
            return data.locationSettings.getSelectable();
        }

        if (poiType != null && poiType.get() != null) {
            final MPPOIType type = poiType.get();
            if (type.locationSettings != null && type.locationSettings.getSelectable() != null) {
                return type.locationSettings.getSelectable();
            } else {
                return QuadaRix.getSolution() != null ? QuadaRix.getSolution().getConfig().getDefaultSelectable() : true;
            }
        }

        MPDebugLog.LogI("MPLocation", TextBuilder.begin("MPLocation with id: ").append(locationId).append(" cannot find type display rule of type: ").append(getType()).toString());
        return true;
    }

    boolean isClickable() {
        if(ignoredForDisplay)
            return false;

        if (this.data != null) {
            if (this.data.locationType != null) {
                // Matching is case-insensitive here, while getBaseType matches case-sensitively.
                final String locationType = this.data.locationType.toLowerCase(Locale.ROOT);
                MPLocationBaseType baseType = MPLocationBaseType.POI;
                switch (locationType) {
                    case "room":
                        baseType = MPLocationBaseType.ROOM;
                        break;
                    case "building":
                        baseType = MPLocationBaseType.BUILDING;
                        break;
                    case "venue":
                        baseType = MPLocationBaseType.VENUE;
                        break;
                    case "area":
                        baseType = MPLocationBaseType.AREA;
                        break;
                    case "asset":
                        baseType = MPLocationBaseType.ASSET;
                        break;
                    case "floor":
                        baseType = MPLocationBaseType.FLOOR;
                        break;
                    case "poi":
                        baseType = MPLocationBaseType.POI;
                        break;
                }

                // Venues, buildings and areas are never clickable, whatever their settings say.
                switch (baseType) {
                        case VENUE:
                        case BUILDING:
                        case AREA:
                            return false;
                        default: return resolveSelectable();
                }
            }
        }
        return false;
    }

    void removeMarkerIcon() {
        if (markerIcon != null) {
            icon.remove(markerIcon);
            markerIcon = null;
        }
    }

    /**
     * Sets or overrides an existing liveUpdate value for this location.
     *
     * @param liveUpdate the update to the current location
     */
    public void setLiveUpdate(LiveUpdate liveUpdate) {
        if (liveUpdate == null) {
            return;
        }
        final String domainType = liveUpdate.getDomainType();
        if (domainType == null) {
            return;
        }

        final LiveUpdate currentUpdate = this.liveUpdates.get(domainType);

        // Updates are kept only when their timestamp is not older than the stored one for the same
        // domain type. An equal timestamp replaces the stored update, so a stale update arriving
        // late is dropped.
        if (currentUpdate == null || currentUpdate.getLastModifiedTimestamp() <= liveUpdate.getLastModifiedTimestamp()) {

            // store the newer LiveUpdate instance
            liveUpdates.put(domainType, liveUpdate);

            // A position update without coordinates has no position property and moves nothing.
            if (domainType.equals("position") && liveUpdate.getPositionProperty() != null) {
                final MPPoint point = liveUpdate.getPositionProperty().getPoint();

                // A position live update can move the location to another floor and overrides the
                // floor taken from the static data. The anchor moves with it, so getPosition
                // follows the live position.
                if (getFloorIndex() != liveUpdate.getPositionProperty().getFloor()) {
                    this.floorIndex = liveUpdate.getPositionProperty().getFloor();
                }

                if (this.data != null) {
                    this.data.anchor = point;
                }
            }

        }
    }

    /**
     * Override the global location settings for this {@code MPLocation}
     *
     * @param settings the settings to be applied to this location
     */
    public void setLocationSettings(MPLocationSettings settings) {
        this.data.locationSettings = settings;
    }

    /**
     * Set the position of this {@code MPLocation} to another position
     *
     * @param position new position of this {@code MPLocation}
     */
    public void setPosition(MPPoint position) {

        if (this.data == null) {
            this.data = new LocationData();
        }

        this.data.anchor = position;
    }

    /**
     * Sets a boolean flag to indicate whether the info window of this {@code MPLocation}
     * should be shown or hidden.
     *
     * @param shown true if info window should be shown for this object otherwise false
     */
    public void showInfoWindow(final boolean shown) {
        this.infoWindowShown = shown;
    }

    /**
     * Describes this {@code MPLocation} with its id, name, geometry and floor when in developer mode
     *
     * @return String
     */
    public String toString() {
        if(MPDebugLog.isDeveloperMode()) {
            if (data != null && geometry != null) {
                return locationId + ", " + data.name + ", " + geometry + ", " + data.floorId;
            } else {
                return super.toString();
            }
        } else {
            return super.toString();
        }
    }

    void setIndex(int index) {
        this.index = index;
    }

    void copyFrom(final MPLocation location) {
        // The cached point may refer to the old geometry or anchor, so it is dropped before the
        // new data arrives.
        this.cachedPoint = null;
        setData(location.data);
        this.restrictions = location.restrictions;
        this.geometry = location.geometry;
    }

    IconResult buildIcon() {
        final MPIcon mpIcon = this.icon;
        final Reference<DisplayRuleManager> displayRuleManagerReference = QuadaRix.getInstance().getDisplayRuleManager();
        MPDisplayRule selectedRule;
        String ruleStyle = "";

        if( displayRuleManagerReference.get() != null ) {
            selectedRule = displayRuleManagerReference.get().resolveDisplayRule(this);

            if( selectedRule != null ) {
                ruleStyle = selectedRule.getUuid();
            }
        }

        // Each call adds another marker icon layer to the shared MPIcon.
        final MarkerIcon markerIcon = new MarkerIcon(ruleStyle);
        mpIcon.add(markerIcon);

        return IconFactory.getInstance().cacheBitmapIcon(this.icon.draw());
    }

    int getIndex() {
        return index;
    }

    int getSelectionState() {
        // Treats 0 as a second spelling of "no state" and rewrites it to 1, so callers only ever
        // read 1, 2, 3 or 4.
        if (selectionState == 0) {
            selectionState = 1;
        }
        return selectionState;
    }

    final LocationData getData() {
        return data;
    }

    private void setData(final LocationData data) {
        // Every data assignment goes through here so that floorIndex stays derived from floorId. A
        // null data argument throws here.
        this.data = data;

        String floor = this.data.floorId;

        // floorId is stored as a decimal string, as written by Builder.setFloorIndex. A missing or
        // empty value maps to Integer.MAX_VALUE, which means "no floor". Any other non-numeric
        // text throws NumberFormatException.
        this.floorIndex = floor != null && !TextUtils.isEmpty(floor) ? Integer.parseInt(this.data.floorId) : Integer.MAX_VALUE;

        // The style is overwritten only when a display rule is present. A data object without one
        // keeps the earlier displayRuleStyle.
        if (data.displayRule != null) {
            this.displayRuleStyle = data.displayRule.getUuid();
        }
    }

    Bitmap renderMarker() {
        return markerIcon.getIcon2();
    }

    private static boolean isWithinActivePeriod(final MPLocation location) {

        // Check the dates between activeFrom and activeTo
        Long activeFrom = location.data != null ? location.data.activeFrom : null;
        Long activeTo = location.data != null ? location.data.activeTo : null;
        long millis = System.currentTimeMillis();
        long seconds;

        // The seconds value is recomputed only when the millisecond clock has moved. It lives in
        // static fields shared by all locations, so calls within the same millisecond reuse it.
        if (cachedMillis != millis) {
            cachedMillis = millis;
            cachedSeconds = millis / 1000L;
        }

        seconds = cachedSeconds;

        // activeFrom and activeTo are epoch seconds and both bounds are inclusive. A null bound is
        // unlimited on that side. For example, activeFrom=100 and activeTo=200 are active at
        // seconds 100 through 200.
        return !((activeFrom != null) && (seconds < activeFrom)) && !((activeTo != null) && (seconds > activeTo));
    }

    final void setInfoWindowState(boolean selected, boolean isShown) {
        // The info window uses selection state 2. Only that state is added or cleared, and any
        // state 3 is kept.
        updateSelectionState(2, selected);
        this.infoWindowShown = isShown;
    }

    // States 0 and 1 mean no state is set; 4 combines states 2 and 3, and clearing one of them leaves the other
    void updateSelectionState(int state, final boolean selected) {

        // From an empty state (0 or 1), selecting simply takes the requested state; deselecting
        // from empty does nothing.
        if ((selectionState == 1 || selectionState == 0) && selected) {
            selectionState = state;
        } else if (selectionState == 4 && !selected) {
            if (state == 2) {
                selectionState = 3;
            } else if (state == 3) {
                selectionState = 2;
            }
        } else if (state != selectionState && selected) {
            selectionState = 4;
        } else if (state == selectionState && !selected) {
            selectionState = 1;
        }
    }

    final MILocation toMILocation(LocationSourceManager sourceManager) {

        String language = QuadaRix.getLanguage();
        int location_idx = index;

        MILocation miLocation = null;
        LocationData data = this.data;
        ArrayList<MITextProperty> textProperties = new ArrayList<>(propertyKeys.length);
        for (String key : propertyKeys) {
            switch (key) {

                case "name":
                    textProperties.add(new MITextProperty(language, "name",getName()));
                    break;
                case "externalId":
                    String externalId = getExternalId();
                    if (externalId != null && !TextUtils.isEmpty(externalId)) {
                        textProperties.add(new MITextProperty(language, "externalId", externalId));
                    }
                    break;
                case "fields":
                    if (data != null && data.dataFields != null && !data.dataFields.isEmpty()) {
                        HashMap<String, MPDataField> fields = data.dataFields;

                        Set<Map.Entry<String, MPDataField>> entries = fields.entrySet();
                        Iterator<Map.Entry<String, MPDataField>> iter = entries.iterator();

                        while (iter.hasNext()) {

                            Map.Entry<String, MPDataField> entry = iter.next();
                            String value = entry.getValue().getValue();

                            // Fields with an empty value are skipped. Field keys are lowercased
                            // with Locale.ROOT, so the result does not depend on the device
                            // locale.
                            if (!value.isEmpty()) {
                                String entryKey = entry.getKey().toLowerCase(Locale.ROOT);
                                textProperties.add(new MITextProperty(language, entryKey, value));
                            }

                        }
                    }
                    break;
                default:
                    break;

            }
        }

        // resolve the buildingIndex
        int buildingIndex = -1;
        MPBuildingCollection buildings = QuadaRix.getBuildings();
        String building = getBuildingName();

        if (buildings != null && building != null) {
            MPBuilding buildingInstance = buildings.getBuildingByAdminId(building);

            if (buildingInstance != null) {
                final MPLocation buildingLocation = sourceManager.getLocationById(buildingInstance.getId());

                if (buildingLocation != null) {
                    buildingIndex = buildingLocation.index;
                }
            }
        }

        // resolve the venueIndex
        int venueIndex = -1;
        MPVenueCollection venues = QuadaRix.getVenues();
        String venue = getVenue();

        if (venues != null && venue != null) {
            MPVenue venueInstance = venues.getVenueByName(venue);

            if (venueInstance != null) {
                final MPLocation venueLocation = sourceManager.getLocationById(venueInstance.getId());

                if (venueLocation != null) {
                    venueIndex = venueLocation.index;
                }
            }
        }

        // When no building index can be resolved, the venue's index is used, and failing that the
        // location's own index.
        if (buildingIndex == -1) {
            buildingIndex = venueIndex != -1 ? venueIndex : location_idx;
        }

        // Add aliases
        ArrayList<String> aliases;
        String[] arrayStrings = getAliases();
        if (arrayStrings == null) {
            aliases = new ArrayList<>(0);
        } else {
            aliases = new ArrayList<>(arrayStrings.length);
            Collections.addAll(aliases, arrayStrings);
        }

        ArrayList<Integer> categories;
        if (data != null && data.categories != null && !data.categories.isEmpty()) {
            categories = new ArrayList<>(data.categories.size());

            for (Map.Entry<String, String> entry : data.categories.entrySet()) {
                String category = entry.getKey();

                // Empty category ids and categories the source manager does not know (index -1)
                // are dropped rather than sent as invalid indexes.
                if (TextUtils.isEmpty(category)) {
                    continue;
                }

                // get category index
                int idx = sourceManager.indexOfSourceKey(category);

                if (idx == -1) {
                    continue;
                }

                categories.add(idx);
            }
        } else {
            categories = new ArrayList<>(0);
        }

        EnumSet<MILocationStatus> statusFlags = EnumSet.noneOf(MILocationStatus.class);

        // ACTIVE needs both the status bit and the time window. FORCEINACTIVE reflects the time
        // window alone, so an expired location whose active bit is set gets only FORCEINACTIVE.
        if (isActive()) {
            statusFlags.add(MILocationStatus.ACTIVE);
        }
        if (!isWithinActivePeriod(this)) {
            statusFlags.add(MILocationStatus.FORCEINACTIVE);
        }
        // Bit 2 of status marks the location as searchable, and a null status counts as
        // searchable. With null data the flag is never added.
        if (data != null && (data.status == null || (data.status & 2) != 0)) {
            statusFlags.add(MILocationStatus.SEARCHABLE);
        }

        MIBaseType locationType = MIBaseType.POI;
        if (data != null && data.locationType != null) {
            switch (data.locationType) {
                case "room":
                    locationType = MIBaseType.ROOM;
                    break;
                case "building":
                    locationType = MIBaseType.BUILDING;
                    break;
                case "venue":
                    locationType = MIBaseType.VENUE;
                    break;
                case "area":
                    locationType = MIBaseType.AREA;
                    break;
                case "asset":
                    locationType = MIBaseType.ASSET;
                    break;
                case "floor":
                    locationType = MIBaseType.FLOOR;
                    break;
                case "poi":
                    locationType = MIBaseType.POI;
                    break;
            }
        }

        // Geometries of other types get zeroed placeholder values
        MIGeometry geometry = null;
        MPPoint anchor = getPoint();

        MPGeometry mpGeometry = getGeometry();
        // getGeometry may be null here; it then takes the zeroed default. getPoint has already
        // returned the (0,0) fallback for that case.
        switch (mpGeometry != null ? mpGeometry.getIType() : -1) {
            case 0: // point
                MPPoint point = (MPPoint) mpGeometry;
                geometry = new MIGeometry(anchor.toMICoordinate(), point.toMIBounds());
                break;
            case 4: // polygon
                MPPolygonGeometry polygon = (MPPolygonGeometry) mpGeometry;
                geometry = new MIGeometry(anchor.toMICoordinate(), polygon.toMICoordinateBounds());
                break;
            case 5: // multipolygon
                MPMultiPolygonGeometry multiPolygon = (MPMultiPolygonGeometry) mpGeometry;
                geometry = new MIGeometry(anchor.toMICoordinate(), multiPolygon.toMICoordinateBounds());
                break;
            default:
                geometry = new MIGeometry(zeroCoordinate(), new MICoordinateBounds(zeroCoordinate(), zeroCoordinate()));
                break;
        }

        // Elevation is the floor index only for locations inside a building; others sit at 0. A
        // building location with no floor passes Integer.MAX_VALUE as a float.
        float elevation = data != null && !TextUtils.isEmpty(data.buildingId) ? floorIndex : 0;
        int categoryIndex = sourceManager.indexOfCategory(getType());
        int prio = priority;
        boolean hasBuilding = getBuildingName() != null && getBuildingName() != null && !getBuildingName().isEmpty();

        miLocation = new MILocation(location_idx, buildingIndex, aliases, categories, statusFlags, locationType,
                textProperties, geometry, elevation, categoryIndex, prio, hasBuilding);

        return miLocation;
    }

    final void releaseGeometry() {
        if (geometry != null) {
            geometry.release();
        }

        this.cachedPoint = null;
    }

    void drawMarker(BadgeCorner corner, String fillColorString, String strokeColorString, Integer size, Float density, Float strokeWidth) {
        final float dens = (float) density * DimensionUtils.getDensity();
        // The bitmap side is twice the radius plus the stroke width, scaled by density. For
        // example, size 10, stroke 2 and density 1 give 22 px.
        int allSize = (int) (((float) size * 2 + (float) strokeWidth) * dens);
        final Bitmap bmp = Bitmap.createBitmap(allSize, allSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);

        final Paint fillPaint = new Paint() {{
            setColor(Color.parseColor(fillColorString));
        }};

        final Paint strokePaint = new Paint() {{
            setColor(Color.parseColor(strokeColorString));
        }};

        final float halfStroke = (float) strokeWidth / 2f;
        // The stroke is drawn as a larger filled circle first, and the fill circle is drawn over
        // it, leaving a ring of half the stroke width.
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, ((float) size + halfStroke) * dens, strokePaint);

        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, ((float) size ) * dens, fillPaint);

        // Any badge at a different corner is removed before the new one is added. A badge at the
        // same corner is left in place.
        if (markerIcon != null && !corner.toAlign().equals(markerIcon.getAlignment())) {
            removeMarkerIcon();
        }
        markerIcon = new MarkerIcon(bmp, corner.toAlign());
        icon.add(markerIcon);
    }

    void setPoiType(MPPOIType type) {
        // Held weakly, so the location does not keep its POI type alive. Once the type is gone,
        // resolveSelectable falls through to true.
        poiType = new WeakReference<>(type);
    }
}
