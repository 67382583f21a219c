/*
 * Chooses the team filter for a list of colleague teams. The stored selection is reused while its
 * id is still among the teams; otherwise a new filter is picked and saved to preferences.
 */
package app.state

import app.data.JalteroData
import com.galnolix.jaltero.data.model.TeamFilter
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team

object TeamFilterResolver {
    fun resolveTeamFilter(colleagues: List<Team>, db: JalteroData): TeamFilter {
        val selected = db.preferences.teamFilterSelection
        // For example, a stored id of 5 with teams 3 and 7 is not contained, so a new filter is
        // picked.
        return if (selected == null || !containsTeam(selected, colleagues)) {
            pickAndStoreTeamFilter(colleagues, db)
        } else {
            selected
        }
    }

    fun containsTeam(team: TeamFilter, colleagues: List<Team>): Boolean {
        val ids = colleagues.map { it.id }
        return team.id in ids
    }

    private fun pickAndStoreTeamFilter(colleagues: List<Team>, db: JalteroData): TeamFilter {
        // Prefers the user's own team, then the first team; an empty list stores a default
        // TeamFilter.
        val teamFilter = if (colleagues.isNotEmpty()) {
            colleagues.firstOrNull { it.isMyTeam() }?.toTeamFilter()
                ?: colleagues[0].toTeamFilter()
        } else {
            TeamFilter()
        }
        db.preferences.saveTeamFilterSelection(teamFilter)
        return teamFilter
    }
}
