/*
 * A group of team members at one location, with mutable expansion state and map locations.
 */
package com.galnolix.jaltero.data.model

import com.quadarix.core.MPPoint

data class TeamMemberLocationGroup(
  val id: String = "",
  val locationGroupType: LocationGroupType = LocationGroupType.OUTSIDE_WORK_HOURS,
  val locationName: String = "",
  val countryCode: String = "",
  val timeDifference: Int = 0,
  val teamMembers: MutableList<TeamMemberV3> = arrayListOf(),
  var expanded: Boolean = true,
  val hasMap: Boolean = false,
  val location: List<TeamMemberLocationV3> = listOf()
) {
  /**
   * Does nothing when point is null; otherwise each location recomputes its distance to that
   * point.
   */
  fun updateDistanceToUser(point: MPPoint?) {
    point?.let {
      location.forEach { teamMemberLocation ->
        teamMemberLocation.updateDistanceToUser(it)
      }
    }
  }
}
