/*
 * Gson writes each constant as the string in its SerializedName, so the uploaded text depends only
 * on those strings, and the Java constant names can change without altering it. @Keep keeps the
 * enum from being removed or renamed when the code is shrunk.
 */
package com.quadarix.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The name of an entry in an uploaded log package.
 */
@Keep
enum Event {
    @SerializedName("quadarix_instantiated")
    QUADARIX_INSTANTIATED,
    @SerializedName("sdk_loaded")
    SDK_LOADED,
    @SerializedName("language_changed")
    LANGUAGE_CHANGED,
    @SerializedName("search_performed")
    SEARCH_PERFORMED,
    @SerializedName("directions_performed")
    DIRECTIONS_PERFORMED,
    @SerializedName("map_clicked")
    MAP_CLICKED,
    @SerializedName("subscription_started")
    SUBSCRIPTION_STARTED,
    @SerializedName("subscription_stopped")
    SUBSCRIPTION_STOPPED,
    @SerializedName("dataset_added")
    DATASET_ADDED,
    @SerializedName("dataset_removed")
    DATASET_REMOVED,
    @SerializedName("dataset_synchronized")
    DATASET_SYNCHRONIZED,
    @SerializedName("venues_added")
    VENUES_ADDED,
    @SerializedName("venues_removed")
    VENUES_REMOVED
}
