/*
 * Lists the resource groups of a manifest. Gson reads each group from its JSON key, and each group
 * maps to the cache folder its files go in.
 */
package com.quadarix.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The groups of files a dataset's resource manifest lists; each is cached in its own folder.
 */
@Keep
enum MPUrlResourceGroupType {
    @SerializedName("json")
    TYPE_JSON("json"),
    @SerializedName("images")
    TYPE_IMAGES("images"),
    /**
     * extImages uses the same images folder as TYPE_IMAGES, so files from both groups land in one
     * folder.
     */
    @SerializedName("extImages")
    TYPE_EXT_IMAGES("images"),
    @SerializedName("tiles")
    TYPE_TILES("tiles");

    private final String folderName;

    MPUrlResourceGroupType(String folderName) {
        this.folderName = folderName;
    }

    String getFolderName() {
        return folderName;
    }
}
