/*
 * Like Event, this enum is written by Gson as its SerializedName string; it has one constant.
 */
package com.quadarix.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of an entry in an uploaded log package.
 */
@Keep
enum EventType {
    @SerializedName("log_event")
    LOG_EVENT
}
