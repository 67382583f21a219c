package com.quadarix.mapssdk;

import java.util.HashMap;

import json.SerializedName;

public class NodeLabel {
  @SerializedName("labels")
  HashMap<String, String> labels; // language code -> label
  @SerializedName("index")
  int index;
}
