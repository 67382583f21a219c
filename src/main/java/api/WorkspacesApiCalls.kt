package api

import com.galnolix.jaltero.data.model.network.ColleagueDesksAndSurroundingDesksResponse
import com.galnolix.jaltero.data.model.network.EroDesksResponse
import com.galnolix.jaltero.data.model.network.EroRoomsResponse
import com.galnolix.jaltero.data.model.network.TeamHierarchyResponse
import com.galnolix.jaltero.data.model.network.TeamZoneResponse
import com.galnolix.jaltero.data.model.network.WorkspaceQueryResponse
import com.galnolix.jaltero.data.model.network.WorkspaceReservationsResponse
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * WorkspacesApi and UserDataApi are written in their compiled form: each suspend method takes the
 * Continuation as its last parameter, which Kotlin does not call as a suspend function. These are
 * the suspend calls under the names the workspace repository calls them by.
 */

suspend fun WorkspacesApi.fetchAllWorkspacesHierarchy(locationId: Int, date: String, category: String?): Response<WorkspacesHierarchyResponse> =
    suspendCoroutineUninterceptedOrReturn { getHierarchy(locationId, date, category, it) }

suspend fun WorkspacesApi.fetchFavoriteWorkspacesHierarchy(locationId: Int, date: String, category: String): Response<WorkspacesHierarchyResponse> =
    suspendCoroutineUninterceptedOrReturn { getFavoritesHierarchy(locationId, date, category, it) }

suspend fun WorkspacesApi.fetchAvailableWorkspacesHierarchy(
    locationId: Int, category: String, date: String, workplaceTypeId: Int?, minNrOfSeats: Int?, timeFrom: String?, timeTill: String?
): Response<WorkspacesHierarchyResponse> = suspendCoroutineUninterceptedOrReturn {
    getAvailableHierarchy(locationId, category, date, workplaceTypeId, minNrOfSeats, timeFrom, timeTill, it)
}

suspend fun WorkspacesApi.queryWorkspaces(locationId: Int, category: String, searchString: String, date: String): Response<WorkspaceQueryResponse> =
    suspendCoroutineUninterceptedOrReturn { getHierarchySearch(locationId, category, searchString, date, it) }

suspend fun WorkspacesApi.fetchEroDesks(locationId: Int, date: String): Response<EroDesksResponse> =
    suspendCoroutineUninterceptedOrReturn { getEroHierarchy(locationId, date, it) }

suspend fun WorkspacesApi.fetchEroRooms(locationId: Int, date: String): Response<EroRoomsResponse> =
    suspendCoroutineUninterceptedOrReturn { getEroHierarchyForRooms(locationId, date, it) }

suspend fun WorkspacesApi.fetchTeamZones(locationId: Int, date: String): Response<TeamZoneResponse> =
    suspendCoroutineUninterceptedOrReturn { getHomeZoneHierarchy(locationId, date, it) }

suspend fun WorkspacesApi.fetchTeamHierarchy(locationId: Int, date: String, teamId: Int): Response<TeamHierarchyResponse> =
    suspendCoroutineUninterceptedOrReturn { getTeamHierarchy(locationId, date, teamId, it) }

/** With the surrounding desks, as the API's default asks. */
suspend fun WorkspacesApi.fetchColleagueDesks(locationId: Int, date: String, teamId: Int): Response<ColleagueDesksAndSurroundingDesksResponse> =
    suspendCoroutineUninterceptedOrReturn { getDesksAndSurroundingDesksColleagues(locationId, date, teamId, 1, it) }

suspend fun UserDataApi.fetchReservationsByCategory(companyId: Int, category: String): Response<WorkspaceReservationsResponse> =
    suspendCoroutineUninterceptedOrReturn { fetchCompanyReservations(companyId, category, it) }
