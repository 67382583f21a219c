package com.quadarix.mapssdk;

import java.util.HashMap;

import json.SerializedName;

public class POIType implements MPModelBase {
  @SerializedName("icon")
  String icon;
  @SerializedName("name")
  String name;
  @SerializedName("displayRule")
  DisplayRule displayRule;
  @SerializedName("fields")
  HashMap<String, DataField> fields;
  @SerializedName("searchkeys")
  String[] searchKeys;
  @SerializedName("translatedName")
  String translatedName;

  public DataField getField(String key) {
    // This returns null when either the fields map or the key is null.
    return (fields != null && key != null ? fields.get(key) : null);
  }

  public DisplayRule getDisplayRule() {
    return displayRule;
  }

  public HashMap<String, DataField> getFields() {
    return fields;
  }

  public String getIcon() {
    return icon;
  }

  public String getName() {
    // This throws a NullPointerException when name is absent. It lowercases using the default
    // locale.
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
