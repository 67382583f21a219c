/*
 * Gson-mapped point-of-interest type holding its icon, name, display rule, data fields, search
 * keys and translated name, exposed through plain getters.
 */
package com.quadarix.mapssdk;

import com.quadarix.core.MPDisplayRule;
import com.quadarix.core.MPDataField;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class POIType implements MPModelBase {
  @SerializedName("icon")
  String icon;
  @SerializedName("name")
  String name;
  @SerializedName("displayRule")
  MPDisplayRule displayRule;
  @SerializedName("fields")
  HashMap<String, MPDataField> fields;
  @SerializedName("searchkeys")
  String[] searchKeys;
  @SerializedName("translatedName")
  String translatedName;

  /**
   * Returns null rather than throwing when either the field map or the key is null.
   */
  public MPDataField getField(String key) {
    return (fields != null && key != null ? fields.get(key) : null);
  }

  public MPDisplayRule getDisplayRule() {
    return displayRule;
  }

  public HashMap<String, MPDataField> getFields() {
    return fields;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * Lowercases on every call using the default locale, so a null name throws a
   * NullPointerException.
   */
  public String getName() {
    return name.toLowerCase();
  }

  public String[] getSearchKeys() {
    return searchKeys;
  }

  public String getTranslatedName() {
    return translatedName;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
