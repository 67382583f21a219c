/*
 * Wraps one Gson-mapped selectable flag, which may be true, false or null.
 */
package com.quadarix.core

import com.google.gson.annotations.SerializedName

data class MPLocationSettings(@SerializedName("selectable") var selectable: Boolean?)
