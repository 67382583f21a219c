/*
 * Holds one map style as a Gson-mapped pair of a folder and a display name, compared without
 * regard to case and printed in full only in developer mode.
 */
package com.quadarix.mapssdk;

import com.quadarix.core.MPDebugLog;
import com.google.gson.annotations.SerializedName;

public class MapStyle implements MPModelBase {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("folder")
    private String folder;

    public MapStyle(String folder, String displayName){
        this.folder = folder;
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof MapStyle)) return false;

        return folder.equalsIgnoreCase(((MapStyle)o).folder) && displayName.equalsIgnoreCase(((MapStyle)o).displayName);
    }

    @Override
    public String toString() {
        // Outside developer mode this falls back to Object's default text, so field values show
        // only while debugging.
        if(MPDebugLog.isDeveloperMode())
            return "displayName: " + displayName + ", folder: " + folder;
        else
            return super.toString();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFolder() {
        return folder;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
