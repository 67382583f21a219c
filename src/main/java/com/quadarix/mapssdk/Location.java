/*
 * Represents one map location that Gson fills with an id, a geometry, property data and
 * restriction strings. removeEmptyFields turns empty aliases, categories, contact and field maps,
 * and empty description and image URL strings into null. toString shows details only in developer
 * mode.
 */
package com.quadarix.mapssdk;

import com.quadarix.core.MPDataField;
import com.quadarix.core.MPDebugLog;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.HashMap;

final class Location implements MPModelBase {

    static final String TAG = "Location";

    @SerializedName("id")
    String id;              // the location id

    @SerializedName("geometry")
    Geometry geometry;      // the location point/outline

    @SerializedName("properties")
    PropertyData properties;    // the actual location data

    @SerializedName("restrictions")
    String[] restrictions;

    @Keep
    Location() {
    }

    /**
     * properties must be non-null; otherwise the first line throws NullPointerException. Null
     * fields and non-empty values are left unchanged.
     */
    final void removeEmptyFields() {
        String[] stringArray = properties.aliases;
        if ( stringArray != null && stringArray.length == 0 ) {
            properties.aliases = null;
        }

        HashMap<String, String> map = properties.categories;
        if ( map != null && map.isEmpty() ) {
            properties.categories = null;
        }

        String field = properties.description;
        if ( field != null && field.isEmpty() ) {
            properties.description = null;
        }

        field = properties.imageurl;
        if ( field != null && field.isEmpty() ) {
            properties.imageurl = null;
        }

        HashMap<String, MPDataField> map2 = properties.contact;
        if ( map2 != null && map2.isEmpty() ) {
            properties.contact = null;
        }

        map2 = properties.fields;
        if ( map2 != null && map2.isEmpty() ) {
            properties.fields = null;
        }

    }

    @Override
    public final String toString() {
        // When developer mode is off, or when id, properties or geometry is null, this falls back
        // to Object's default class@hash text.
        if ( MPDebugLog.isDeveloperMode() ) {
            return (id == null || properties == null || geometry == null)
                    ? super.toString()
                    : id + ", " + properties.name + ", " + geometry + ", " + properties.floor;
        } else {
            return super.toString();
        }
    }
}
