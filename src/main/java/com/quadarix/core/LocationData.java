/*
 * Plain data record for one location, filled from JSON by Gson through its SerializedName keys; it
 * holds names, type, placement ids, anchor, settings, contact and custom fields, display rule and
 * status, with no behaviour of its own.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class LocationData {
    @SerializedName("name")
    String name;

    @SerializedName("aliases")
    String[] aliases;

    @SerializedName("description")
    String description;

    @SerializedName("type")
    String type;

    @SerializedName("externalId")
    String externalId;

    /**
     * Boxed Long, so an activeFrom or activeTo missing from the JSON stays null rather than
     * becoming 0; bookable and status are boxed for the same reason.
     */
    @SerializedName("activeFrom")
    Long activeFrom;

    @SerializedName("activeTo")
    Long activeTo;

    /** Set to "cluster" on the stand-in locations of location clusters; not part of the data. */
    transient String kind;

    @SerializedName("locationType")
    String locationType;

    /**
     * The JSON key "floor" fills floorId; "building" and "venue" below likewise hold ids.
     */
    @SerializedName("floor")
    String floorId;

    @SerializedName("floorName")
    String floorName;

    @SerializedName("building")
    String buildingId;

    @SerializedName("venue")
    String venueId;

    @SerializedName("anchor")
    MPPoint anchor;

    /**
     * This default stays in place when the JSON has no locationSettings key.
     */
    @SerializedName("locationSettings")
    MPLocationSettings locationSettings = new MPLocationSettings(null);

    @SerializedName("contact")
    HashMap<String, MPDataField> contact;

    @SerializedName("categories")
    HashMap<String, String> categories;

    @SerializedName("bookable")
    Boolean bookable;

    @SerializedName("fields")
    HashMap<String, MPDataField> dataFields;

    @SerializedName("displayRule")
    MPImmutableDisplayRule displayRule;

    @SerializedName("imageURL")
    String imageUrl;

    @SerializedName("status")
    Integer status;
}
