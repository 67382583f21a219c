/*
 * Holds a numeric status that Gson reads from the JSON "status" field.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class GeoData {
    static final int LOCATION_STATUS_IS_ACTIVE = 1;
    static final int LOCATION_STATUS_IS_SEARCHABLE = 2;

    @SerializedName("status")
    Integer status;

}
