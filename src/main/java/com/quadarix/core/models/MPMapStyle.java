/*
 * A venue's tile style, read by Gson from the JSON keys "folder" and "displayName". Equality and
 * hashing use the folder only, so two styles with the same folder but different display names are
 * equal.
 */
package com.quadarix.core.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A tile style of a venue: its tiles lie in the style's folder.
 */
public class MPMapStyle {

    @SerializedName("folder")
    private String folder;

    @SerializedName("displayName")
    private String displayName;

    public MPMapStyle(String folder, String displayName) {
        this.folder = folder;
        this.displayName = displayName;
    }

    public String getFolder() {
        return folder;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        // An instanceof check that is false for null. Objects.equals lets two styles that both
        // have a null folder compare equal.
        return o instanceof MPMapStyle && Objects.equals(folder, ((MPMapStyle) o).folder);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(folder);
    }

    @NonNull
    @Override
    public String toString() {
        return "MPMapStyle{" + folder + "}";
    }
}
