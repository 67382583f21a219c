package com.quadarix.mapssdk;

public class GeoData {
    static final int LOCATION_STATUS_IS_ACTIVE = 1;
    static final int LOCATION_STATUS_IS_SEARCHABLE = 2;

    /**
     * Boxed so an absent json field stays null rather than 0.
     */
    @ca.c_2("status")
    Integer status;

}
