/*
 * Gson-mapped group of resource URLs with a type and an estimated size; the URL list is created
 * lazily when it is null.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class UrlResourceGroup {

    @SerializedName("type")
    private MPUrlResourceGroupType type;

    @SerializedName("estimatedSize")
    private long estimatedSize;

    @SerializedName("urls")
    private List<String> urls;

    public long getEstimatedSize() {
        return estimatedSize;
    }

    MPUrlResourceGroupType getType() {
        return type;
    }

    List<String> getUrls() {
        // The empty list is stored in the field, so later addUrls calls and callers share the same
        // list.
        if (urls == null) {
            // The urls may be null because this object was deserialized.
            urls = new ArrayList<>(0);
        }
        return urls;
    }

    /**
     * Appends to the existing list; urls must be non-null, and duplicates are kept.
     */
    void addUrls(List<String> urls) {
        if (this.urls == null) {
            this.urls = new ArrayList<>(urls.size());
        }
        this.urls.addAll(urls);
    }
}
