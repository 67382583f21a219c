/*
 * Lists the areas a log entry can belong to. Gson writes each constant as its snake_case
 * @SerializedName string, not the Java name, and @Keep stops shrinking tools from removing or
 * renaming the enum.
 */
package com.quadarix.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
enum LogDomain {

    @SerializedName("app_life_time")
    APP_LIFE_TIME,
    @SerializedName("configuration")
    CONFIGURATION,
    @SerializedName("search")
    SEARCH,
    @SerializedName("directions")
    DIRECTIONS,
    @SerializedName("live_data")
    LIVE_DATA,
    @SerializedName("location_sources")
    LOCATION_SOURCES,
    @SerializedName("map")
    MAP,
    @SerializedName("dataset_manager")
    DATASET_MANAGER,
    @SerializedName("venue_sync")
    VENUE_SYNC
}
