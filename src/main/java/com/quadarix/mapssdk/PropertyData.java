/*
 * Holds a location's properties as Gson fills them from JSON, with each field bound to the key in
 * its SerializedName annotation. Only the name has a getter here, and it rewrites the stored text
 * on every call instead of caching the result.
 */
package com.quadarix.mapssdk;

import com.quadarix.core.MPDisplayRule;
import com.quadarix.core.MPDataField;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

/**
 * Holds the properties of a location.
 */
public class PropertyData extends GeoData implements MPModelBase {

    @SerializedName( "type" )
    String type;

    /**
     * This is a boxed Long, like activeTo, so a key missing from the JSON leaves null rather than
     * zero.
     */
    @SerializedName( "activeFrom" )
    Long activeFrom;

    @SerializedName( "activeTo" )
    Long activeTo;

    @SerializedName( "building" )
    String building;

    @SerializedName( "floor" )
    String floor;

    @SerializedName( "floorName" )
    String floorName;

    @SerializedName( "locationType" )
    String locationType;

    @SerializedName( "name" )
    String name;

    @SerializedName( "description" )
    String description;

    @SerializedName( "externalId" )
    String externalId;

    @SerializedName( "venue" )
    String venue;

    @SerializedName( "aliases" )
    String[] aliases;

    /**
     * This is boxed so a missing key stays null, which is distinct from false.
     */
    @SerializedName( "bookable" )
    Boolean bookable;

    @SerializedName( "imageURL" )
    String imageurl;

    @SerializedName( "anchor" )
    Point anchor;

    @SerializedName( "displayRule" )
    MPDisplayRule displayRule;

    @SerializedName( "categories" )
    HashMap<String, String> categories;

    @SerializedName( "contact" )
    HashMap<String, MPDataField> contact;

    @SerializedName( "fields" )
    HashMap<String, MPDataField> fields;

    /**
     * @return the name of the Location, with escaped line breaks turned into real ones.
     */
    public String getName() {

        // Each two-character backslash-n sequence becomes one newline, so stored text A\nB returns
        // A and B on separate lines. A null name is returned as null.
        return name != null ? name.replace( "\\n", "\n" ) : null;
    }
}
