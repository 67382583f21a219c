/*
 * A team filter; defaults give id Int.MIN_VALUE, empty name, not own team.
 */
package com.galnolix.jaltero.data.model

data class TeamFilter(
  val id: Int = Int.MIN_VALUE,
  val name: String = "",
  val isMyTeam: Boolean = false
)
