/*
 * Carries a solution id with a latitude and longitude, and names string constants for workspace
 * type labels.
 */
package com.galnolix.jaltero.data.model

data class MapConfig(
    val solutionId: String,
    val latitude:Double,
    val longitude: Double
) {

    companion object {
        const val TYPE_DESK = "Workstation"
        const val TYPE_ROOM = "Meetingroom"
        /**
         * The room label exists in three spellings: joined, with a space, and upper case.
         */
        const val TYPE_ROOM_WITH_SPACE = "Meeting room"
        const val TYPE_ROOM_FULL_CAPS = "MEETINGROOM"
    }

}
