package com.quadarix.mapssdk;

import java.util.HashMap;

/**
 * Model deserialized by field name. Empty aliases and fields are turned into null by
 * BuildingCollection.indexBuildings.
 */
public class BuildingInfo implements MPModelBase {

    @ca.c_2("name")
    String name;

    @ca.c_2("aliases")
    String[] aliases;

    @ca.c_2("fields")
    HashMap<String, DataField> fields;

    public BuildingInfo() {}

    /**
     * Get single datafield from bulding.
     * @param fieldName - name of the field to search for.
     */
    public DataField getField(String fieldName) {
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
    public HashMap<String, DataField> getFields() {
        return fields;
    }

}
