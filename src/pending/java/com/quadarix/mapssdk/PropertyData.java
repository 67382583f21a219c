package com.quadarix.mapssdk;

import java.util.HashMap;

/**
 * Holds the properties of a location.
 */
public class PropertyData extends GeoData implements MPModelBase {

    @ca.c_2( "type" )
    String type;

    @ca.c_2( "activeFrom" )
    Long activeFrom;

    @ca.c_2( "activeTo" )
    Long activeTo;

    @ca.c_2( "building" )
    String building;

    @ca.c_2( "floor" )
    String floor;

    @ca.c_2( "floorName" )
    String floorName;

    @ca.c_2( "locationType" )
    String locationType;

    @ca.c_2( "name" )
    String name;

    @ca.c_2( "description" )
    String description;

    @ca.c_2( "externalId" )
    String externalId;

    @ca.c_2( "venue" )
    String venue;

    @ca.c_2( "aliases" )
    String[] aliases;

    @ca.c_2( "bookable" )
    Boolean bookable;

    @ca.c_2( "imageURL" )
    String imageurl;

    @ca.c_2( "anchor" )
    Point anchor;

    @ca.c_2( "displayRule" )
    DisplayRule displayRule;

    @ca.c_2( "categories" )
    HashMap<String, String> categories;

    @ca.c_2( "contact" )
    HashMap<String, DataField> contact;

    @ca.c_2( "fields" )
    HashMap<String, DataField> fields;

    /**
     * @return the name of the Location, with escaped line breaks turned into real ones.
     */
    public String getName() {

        // Turns the two-character sequence backslash-n stored in the name data into real line
        // breaks. A null name stays null.
        return name != null ? name.replace( "\\n", "\n" ) : null;
    }
}
