/*
 * Gson-mapped entry that pairs a node or edge index with its list of restriction flags.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class AccessRestriction {
    @SerializedName("index")
    public int index;
    @SerializedName("restrictions")
    public List<String> restrictions;
}
