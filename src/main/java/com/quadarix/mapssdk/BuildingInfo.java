package com.quadarix.mapssdk;

import com.quadarix.core.MPDataField;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

/**
 * Model deserialized by field name. Empty aliases and fields are turned into null by
 * BuildingCollection.indexBuildings.
 */
public class BuildingInfo implements MPModelBase {

    @SerializedName("name")
    String name;

    @SerializedName("aliases")
    String[] aliases;

    @SerializedName("fields")
    HashMap<String, MPDataField> fields;

    public BuildingInfo() {}

    /**
     * Get single datafield from bulding.
     * @param fieldName - name of the field to search for.
     */
    public MPDataField getField(String fieldName) {
        if(null != fields && null != fieldName) {
            return fields.get(fieldName);
        }
        return null;
    }

    /**
     * Get name of the building.
     * @return building name.
     */
    public String getName() {
        return name;
    }

    /**
     * Get aliases for buildings.
     * @return an array of aliases for the building or null if no aliases have been specified
     */
    public String[] getAliases() {
        // Null rather than empty once indexed. An empty array is turned into null during indexing.
        return aliases;
    }

    /**
     * Get all building datafields.
     * @return HashMap with all datafields for the current building.
     */
    public HashMap<String, MPDataField> getFields() {
        return fields;
    }

}
