package com.quadarix.mapssdk;

import java.util.List;

/**
 * Holds json-parsed geocoder results; the fields have no accessors.
 */
public class GeocodedWaypoints implements MPModelBase {

    @ca.c_2("geocoder_status")
    private String geocoder_status;

    @ca.c_2("place_id")
    private String place_id;

    @ca.c_2("types")
    private List<String> types;
}
