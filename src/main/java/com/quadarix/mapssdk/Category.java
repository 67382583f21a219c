package com.quadarix.mapssdk;

import com.quadarix.core.MPDataField;
import com.quadarix.core.MPDebugLog;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.Locale;

/**
 * Represents an MPLocation category. MPLocations can belong to one ore more category.
 */
public class Category implements MPModelBase {

    /** @hide */
    @SerializedName("key")
    String key;

    /** @hide */
    @SerializedName("value")
    String value;

    /** @hide */
    @SerializedName("fields")
    HashMap<String, MPDataField> fields;

    /** @hide */
    int internalId;

    /** @hide */
    public Category() {};

    /**
     * Gets a fields matching the field name
     *
     * @param fieldName Field name
     * @return The first MPDataField matching the field name or null
     */
    public MPDataField getField(String fieldName) {
        if(null != fields && null != fieldName) {
            return fields.get(fieldName);
        }
        return null;
    }

    /**
     * Checks if two Categories have the same values
     *
     * @param category category to compare with
     * @return True if the categories have the same value
     */
    public boolean isEqualTo(Category category) {
        // A null category throws here, unlike the String overload.
        return isEqualTo(category.value);
    }

    @Override
    public String toString () {
        if(MPDebugLog.isDeveloperMode()) {
            return this.key + " - " + this.value;
        }
        return super.toString();
    }

    /**
     * Check if a category matches the provided string
     *
     * @param compString String to compare to
     * @return True if the category matches the string
     */
    public boolean isEqualTo(String compString) {
        boolean result = false;
        if(compString != null) {
            // Spaces are treated as dashes, so "Meeting Room" matches "meeting-room". The value
            // must be non-null.
            compString = compString.toLowerCase(Locale.ROOT).replace(" ", "-");
            String categoryValue = this.value.toLowerCase(Locale.ROOT).replace(" ", "-");
            result = compString.equalsIgnoreCase(categoryValue);
        }
        return result;
    }

    /**
     * Returns all fields for this category
     *
     * @return a hashmap containing all fields of the category
     */
    public HashMap<String, MPDataField> getFields() {
        return this.fields;
    }

    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }
}
