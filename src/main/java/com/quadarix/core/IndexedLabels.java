/*
 * Gson model that pairs an index with a map of string labels.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class IndexedLabels {
    @SerializedName("index")
    int index;

    @SerializedName("labels")
    HashMap<String, String> labels;
}
