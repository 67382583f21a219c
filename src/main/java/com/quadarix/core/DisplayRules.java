/*
 * Gson-mapped pair of display rules read from the selection and highlight keys.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class DisplayRules {

    @SerializedName("selection")
    MPImmutableDisplayRule selectionRule;

    @SerializedName("highlight")
    MPImmutableDisplayRule highlightRule;
}
