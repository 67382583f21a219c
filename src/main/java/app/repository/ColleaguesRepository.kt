/*
 * Fetches teams, team members and colleague candidates through a teams API, and adds or removes
 * team members. Each fetch returns an empty list when the response fails or has no body, instead
 * of throwing. The public-team, user-team and colleague searches read the company id from
 * preferences. For a dated team view, the members are fetched, gathered into location groups by
 * group id, and the groups are then ordered for display.
 */
package app.repository

import android.content.Context
import api.TeamsApi
import com.galnolix.jaltero.data.model.LocationGroupType
import com.galnolix.jaltero.data.model.TeamMemberLocationGroup
import com.galnolix.jaltero.data.model.TeamMemberLocationV3
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.User
import com.galnolix.jaltero.data.model.mappers.toTeamMemberV3
import com.galnolix.jaltero.data.model.network.ColleaguesToAddResponse
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamMemberResponse
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamsResponse
import com.galnolix.jaltero.data.preference.IOTPreferences
import kotlin.math.abs

/**
 * The context is used only to resolve location group names while groups are built.
 */
class ColleaguesRepository(
    private val context: Context,
    private val colleaguesApiService: TeamsApi,
    private val preferences: IOTPreferences
) {

    private suspend fun getPublicTeams(): List<Team> {
        val companyId = preferences.getCompanyId()
        val result = colleaguesApiService.getPublicTeams(companyId)
        // Both the success flag and a non-null body are required, and a missing teams list also
        // falls back to an empty list.
        return if (result.isSuccessful && result.body() != null) {
            (result.body() as TeamsResponse?)
                ?.teams ?: listOf()
        } else listOf()
    }

    private suspend fun getUserTeams(): List<Team> {
        val companyId = preferences.getCompanyId()
        val result = colleaguesApiService.getUserTeams(companyId)
        return if (result.isSuccessful && result.body() != null) {
            (result.body() as TeamsResponse?)
                ?.teams ?: listOf()
        } else listOf()
    }

    // Physical locations first, then hybrid workspaces, then groups outside work hours
    private fun sortLocationGroups(list: List<TeamMemberLocationGroup>): MutableList<TeamMemberLocationGroup> {
        val sorted = mutableListOf<TeamMemberLocationGroup>()

        // Hybrid groups rank by the absolute time difference, so groups at -2 and +2 tie and both
        // come after a group at +1.
        val hybridLocation = list
            .filter { it.locationGroupType == LocationGroupType.HYBRID_WORKSPACE }
            .sortedBy { abs(it.timeDifference) }

        // Within each physical group, locations are ordered favorites first, then those in the
        // user's country, then the nearest. Groups are then ranked by their first location on the
        // same keys, so this inner sort must run first.
        val physicalLocation = list
            .filter { it.locationGroupType == LocationGroupType.PHYSICAL_LOCATION }
            .map { tmlg ->
                tmlg.copy(
                    location = tmlg.location.sortedWith(
                        compareByDescending<TeamMemberLocationV3> { it.isFavorite }
                            .thenByDescending {
                                it.locationInUserCountry
                            }
                            .thenBy {
                                it.distanceToUser
                            })
                )
            }
            .sortedWith(
                compareByDescending<TeamMemberLocationGroup> {
                    it.location.firstOrNull()?.isFavorite ?: false
                }.thenByDescending {
                    it.location.firstOrNull()?.locationInUserCountry ?: 0
                }.thenBy {
                    // A group with no locations gets Int.MAX_VALUE as its distance, which puts it
                    // after every located group that ties on the earlier keys.
                    it.location.firstOrNull()?.distanceToUser ?: Int.MAX_VALUE.toDouble()
                }
            )

        // Out-of-hours groups keep the order they arrived in.
        val outOfHours = list.filter {
            it.locationGroupType == LocationGroupType.OUTSIDE_WORK_HOURS
        }

        // A group whose type is none of the three filtered types is left out of the result.
        sorted.addAll(physicalLocation)
        sorted.addAll(hybridLocation)
        sorted.addAll(outOfHours)

        return sorted
    }

    suspend fun addColleagueToTeam(teamId: Int, userId: Int) {
        // The API response is not checked, so a failed update is silent here.
        colleaguesApiService.updateTeamMember(teamId, userId)
    }

    /**
     * The user's own teams come first. A public team is appended only if no user team has the same
     * id, so a team that is both public and joined appears once.
     */
    suspend fun getAllTeams(): List<Team> {
        val userTeams = getUserTeams()
        val publicTeams = getPublicTeams()
        val rawTeams = mutableListOf<Team>()

        rawTeams.addAll(userTeams)

        val publicTeamsToBeAdded = mutableListOf<Team>()
        publicTeams.forEach {
            if (rawTeams.none { existingTeam ->
                    existingTeam.id == it.id
                }
            ) {
                publicTeamsToBeAdded.add(it)
            }
        }
        rawTeams.addAll(publicTeamsToBeAdded)

        return rawTeams
    }

    suspend fun getColleaguesToAdd(query: String): List<User> {
        val companyId = preferences.getCompanyId()
        val result = colleaguesApiService.getColleaguesToAdd(companyId, query)
        return if (result.isSuccessful && result.body() != null) {
            val response = result.body() as ColleaguesToAddResponse?
            response?.colleagues() ?: listOf()
        } else {
            emptyList()
        }
    }

    /**
     * The steps run in this order: fetch the members, bucket them into new groups, then sort the
     * groups. The returned groups hold only members of this date.
     */
    suspend fun getTeamMemberLocations(
        teamId: Int,
        date: String,
    ): List<TeamMemberLocationGroup> {
        val teamMembers = getTeamMembersForTeamByDate(teamId, date)
        val locationGroups = mutableListOf<TeamMemberLocationGroup>()
        attachMembersToGroups(teamMembers, locationGroups)
        return sortLocationGroups(locationGroups)
    }

    /**
     * Unlike getTeamMembersForTeamByDate, this call sends no date.
     */
    suspend fun getTeamMembers(teamId: Int): List<TeamMemberV3> {
        val result = colleaguesApiService.getAllTeamMembers(teamId)
        return if (result.isSuccessful && result.body() != null) {
            (result.body() as TeamMemberResponse?)
                ?.users
                ?.map { it.toTeamMemberV3() } ?: listOf()
        } else {
            listOf()
        }
    }

    suspend fun getTeamMembersForTeamByDate(teamId: Int, date: String): List<TeamMemberV3> {
        val result = colleaguesApiService.getTeamMembers(teamId, date)
        return if (result.isSuccessful && result.body() != null) {
            (result.body() as TeamMemberResponse?)
                ?.users
                ?.map { it.toTeamMemberV3() } ?: listOf()
        } else {
            listOf()
        }
    }

    suspend fun getTeamsForUser(teamId: Int, userId: Int): List<Team> {
        val result = colleaguesApiService.getTeamsForUser(teamId, userId)
        return if (result.isSuccessful && result.body() != null) {
            (result.body() as TeamsResponse?)
                ?.teams ?: listOf()
        } else {
            listOf()
        }
    }

    suspend fun removeColleagueFromTeam(teamId: Int, userId: Int) {
        // As with adding a member, the response is discarded.
        colleaguesApiService.removeTeamMember(teamId, userId)
    }

    /**
     * Mutates groups in place, so the caller must pass the list it will later sort.
     */
    private fun attachMembersToGroups(
        list: List<TeamMemberV3>,
        groups: MutableList<TeamMemberLocationGroup>
    ) {
        list.forEach { teamMemberV3 ->
            val be = groups.find { it.id == teamMemberV3.locationGroupId }
            val members = be?.teamMembers

            if (be != null && members != null) {
                members.add(teamMemberV3)
            } else {
                val teamMemberLocationGroup = TeamMemberLocationGroup(
                    id = teamMemberV3.locationGroupId,
                    locationGroupType = teamMemberV3.locationGroupType,
                    locationName = teamMemberV3.getLocationGroupName(context),
                    countryCode = teamMemberV3.countryCode,
                    timeDifference = teamMemberV3.timeDifference,
                    teamMembers = mutableListOf(teamMemberV3),
                    hasMap = teamMemberV3.hasMap,
                    location = teamMemberV3.locations.toMutableList()
                )
                // The distance is computed once per new group from the stored user location,
                // before any later members join.
                teamMemberLocationGroup.updateDistanceToUser(preferences.getUserLocation())

                groups.add(teamMemberLocationGroup)
            }
        }
    }
}
