/*
 * Holds a venue as Gson reads it and supplies defaults for fields the data leaves out: the key as
 * name, floor 0, an empty tiles URL and an empty style list. Position comes from the anchor or
 * else the polygon. The polygon also drives bounds, containment and distance, which the venue
 * collection uses for area and camera-target lookups. Venues are equal by id only.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;
import com.quadarix.core.models.MPMapStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A venue: the site that holds buildings, with its map tiles, styles and routing graph.
 */
public class MPVenue {

    @SerializedName("id")
    private String id;

    /**
     * The JSON "name" is read into administrativeId. getName prefers the venue info's name when
     * one was read.
     */
    @SerializedName("name")
    private String administrativeId;

    @SerializedName("externalId")
    private String externalId;

    @SerializedName("graphId")
    private String graphId;

    @SerializedName("defaultFloor")
    private Integer defaultFloor;

    @SerializedName("tilesUrl")
    private String tilesUrl;

    @SerializedName("styles")
    private List<MPMapStyle> mapStyles;

    @SerializedName("defaultStyle")
    private String defaultStyle;

    @SerializedName("anchor")
    private MPPoint anchor;

    @SerializedName("geometry")
    private MPPolygonGeometry geometry;

    @SerializedName("venueInfo")
    private MPLocationInfo venueInfo;

    /**
     * Starts at -1. Because the field is transient, Gson neither reads nor writes it.
     */
    transient int groupIndex = -1;

    public String getId() {
        return id;
    }

    /**
     * The venue's key, which locations name in their "venue" property.
     */
    public String getAdministrativeId() {
        return administrativeId;
    }

    public String getName() {
        return venueInfo != null && venueInfo.getName() != null ? venueInfo.getName() : administrativeId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getGraphId() {
        return graphId;
    }

    public MPLocationInfo getVenueInfo() {
        // When no info was read, a new empty info is returned on every call, so callers need no
        // null check. Changes made to that object are not kept.
        return venueInfo != null ? venueInfo : new MPLocationInfo();
    }

    public int getDefaultFloor() {
        return defaultFloor != null ? defaultFloor : 0;
    }

    public String getTilesUrl() {
        return tilesUrl != null ? tilesUrl : "";
    }

    public List<MPMapStyle> getMapStyles() {
        return mapStyles != null ? mapStyles : new ArrayList<>(0);
    }

    /**
     * The style named as default, else the first one.
     */
    public MPMapStyle getDefaultMapStyle() {
        // The style whose folder equals defaultStyle wins. When none matches, for example when
        // defaultStyle is null, the first style is used, and the result is null only when there
        // are no styles.
        List<MPMapStyle> styles = getMapStyles();
        for (MPMapStyle style : styles) {
            if (style.getFolder() != null && style.getFolder().equals(defaultStyle)) {
                return style;
            }
        }
        return styles.isEmpty() ? null : styles.get(0);
    }

    public MPPoint getPosition() {
        // The anchor takes precedence over the polygon's position. The result is null when neither
        // was read.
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
        return geometry != null && point != null && geometry.isInside(point);
    }

    double distanceTo(MPLatLng latLng) {
        MPPoint position = getPosition();
        // A venue with no position reports Double.MAX_VALUE. The closest-venue search therefore
        // never picks it by distance.
        return position == null ? Double.MAX_VALUE : position.distanceTo(new MPPoint(latLng));
    }

    @Override
    public boolean equals(Object o) {
        // Equality by id is what lets merge replace an older copy of a venue with a newer one.
        return o instanceof MPVenue && id != null && id.equals(((MPVenue) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "MPVenue{" + administrativeId + "}";
    }
}
