/*
 * Gson-mapped node label holding per-language text and an integer index.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class NodeLabel {
  @SerializedName("labels")
  HashMap<String, String> labels; // language code -> label
  @SerializedName("index")
  int index;
}
