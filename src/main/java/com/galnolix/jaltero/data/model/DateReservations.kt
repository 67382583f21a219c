/*
 * Gson maps the JSON "workplaces" array into this list of workspace entries.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class DateReservations(
    @SerializedName("workplaces") val workspaces: List<DateReservationWorkspace>
)
