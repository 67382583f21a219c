/*
 * Wraps three API interfaces in suspend calls that fetch workspace hierarchies, team data,
 * reservations and single workspaces, and that toggle favorites or blink a workspace. Most public
 * methods choose an endpoint and hand their arguments to a private executor that matches that
 * endpoint's parameter shape. Each executor runs the request on Dispatchers.IO and then calls the
 * ResultCallback with either (true, body, null, null) or (false, null, message, exception). The
 * single-workspace getters instead return the Workspace and throw on any failure, while
 * toggleFavoriteWorkspace and blinkWorkspace return a Boolean. The Context is used only to load
 * the generic error string.
 */
package app.repository

import android.content.Context
import api.UserDataApi
import api.WorkspaceApi
import api.WorkspacesApi
import app.callback.ResultCallback
import app.evviza.ViewExtensions
import app.evviza.ViewExtensions.toIntFlag
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.ColleagueDesksAndSurroundingDesksResponse
import com.galnolix.jaltero.data.model.network.EroDesksResponse
import com.galnolix.jaltero.data.model.network.EroRoomsResponse
import com.galnolix.jaltero.data.model.network.TeamHierarchyResponse
import com.galnolix.jaltero.data.model.network.TeamZoneResponse
import com.galnolix.jaltero.data.model.network.WorkspaceQueryResponse
import com.galnolix.jaltero.data.model.network.WorkspaceReservationsResponse
import com.galnolix.jaltero.data.model.network.WorkspaceResponse
import com.galnolix.jaltero.data.model.network.WorkspacesFromShareResponse
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import com.vodafone.officespaces.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * workspaceApiService serves the single-workspace, favorite, blink and share calls,
 * locationApiService serves the hierarchy, team and zone calls, and userApiService serves only the
 * company reservations call.
 */
class WorkspaceRepository(
    private val context: Context,
    private val workspaceApiService: WorkspaceApi,
    private val locationApiService: WorkspacesApi,
    private val userApiService: UserDataApi
) {

    /**
     * Returns the injected instance itself, so calls made through it skip this class's dispatcher
     * switching, callback reporting and error handling.
     */
    fun getWorkspaceApiService(): WorkspaceApi = workspaceApiService

    // Workspace Retrieval Methods
    suspend fun getRooms(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchHierarchyByCategory(
        locationId, logInBearer, WorkspaceKind.ROOM.apiValue, parseCallback
    )

    /**
     * Uses the two-argument executor, so no category is sent and only the location and bearer
     * token reach getEroHierarchyForRooms.
     */
    suspend fun getEroRooms(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<EroRoomsResponse>
    ) = executeWorkspaceByNameCall(
        locationId,
        logInBearer,
        parseCallback,
        locationApiService::getEroHierarchyForRooms
    )

    /**
     * Goes through getFavoritesHierarchy, while loadDesks sends the same DESK category to
     * getHierarchy instead.
     */
    suspend fun getDesks(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchHierarchyByCategory(
        locationId,
        logInBearer,
        WorkspaceKind.DESK.apiValue,
        parseCallback
    )

    suspend fun getParkingSpots(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchHierarchyByCategory(
        locationId, logInBearer, WorkspaceKind.PARKING_SPOT.apiValue, parseCallback
    )

    /**
     * teamId is required here but defaults to 1 in getRoomsForTeam; any optional argument left out
     * reaches the endpoint as null.
     */
    suspend fun getDesksForTeam(
        locationId: Int,
        logInBearer: String,
        teamId: Int,
        filter: String? = null,
        sortBy: String? = null,
        workspaceTypeId: Int? = null,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchWorkspaceQueryByCategory(
        locationId, WorkspaceKind.DESK.apiValue, logInBearer, teamId, filter, sortBy, workspaceTypeId, parseCallback
    )

    /**
     * With teamId omitted, the query is sent for team 1.
     */
    suspend fun getRoomsForTeam(
        locationId: Int,
        logInBearer: String,
        teamId: Int = 1,
        filter: String? = null,
        sortBy: String? = null,
        workspaceTypeId: Int? = null,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchWorkspaceQueryByCategory(
        locationId, WorkspaceKind.ROOM.apiValue, logInBearer, teamId, filter, sortBy, workspaceTypeId, parseCallback
    )

    /**
     * page is passed by name, so groupId, color and coords keep their null defaults for this
     * query.
     */
    suspend fun getParkingSpotsForTeam(
        locationId: Int, logInBearer: String, page: Int?,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchWorkspaceQueryByCategory(
        locationId, WorkspaceKind.PARKING_SPOT.apiValue, logInBearer, page = page, parseCallback = parseCallback
    )

    /**
     * No bearer token is taken here; the codes and date are packed into a JSON body by
     * executeWorkspaceShareCall.
     */
    suspend fun getSharedWorkspaces(
        workspaceCodes: List<String>,
        date: String,
        parseCallback: ResultCallback<WorkspacesFromShareResponse>,
    ) = executeWorkspaceShareCall(workspaceCodes, date, parseCallback, workspaceApiService::fetchMultipleWorkspacesByIds)

    /**
     * Takes no bearer token; the WorkspaceKind is turned into its apiValue inside
     * executeWorkspaceByKindCall before the request.
     */
    suspend fun getWorkspaceReservations(
        locationId: Int,
        category: WorkspaceKind,
        parseCallback: ResultCallback<WorkspaceReservationsResponse>
    ) = executeWorkspaceByKindCall(
        locationId,
        category,
        parseCallback,
        userApiService::fetchCompanyReservations
    )

    /**
     * If the call throws, parseCallback receives the generic error message and the
     * exception.
     */
    suspend fun getTeamHierarchy(
        locationId: Int,
        logInBearer: String,
        teamId: Int,
        parseCallback: ResultCallback<TeamHierarchyResponse>
    ) = executeTeamCall(
        locationId,
        logInBearer,
        teamId,
        parseCallback,
        locationApiService::getTeamHierarchy
    )

    /**
     * Shares the two-argument executor with getEroRooms and getTeamZones and differs only in the
     * endpoint it passes.
     */
    suspend fun getEroDesks(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<EroDesksResponse>
    ) = executeWorkspaceByNameCall(
        locationId,
        logInBearer,
        parseCallback,
        locationApiService::getEroHierarchy
    )

    suspend fun getTeamZones(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<TeamZoneResponse>
    ) = executeWorkspaceByNameCall(
        locationId,
        logInBearer,
        parseCallback,
        locationApiService::getHomeZoneHierarchy
    )

    /**
     * The return type is nullable, but this never returns null: a missing body, a null
     * workspace(), or a non-2xx response all throw. Network exceptions also reach the caller,
     * because this path has no try block and no callback.
     */
    suspend fun getWorkspaceByCode(
        code: String,
        date: String,
        onlyPublished: Boolean = false,
    ): Workspace? = withContext(Dispatchers.IO) {
        val response = workspaceApiService.fetchWorkspaceByCode(
            workspaceCode = code,
            date = date,
            onlyPublished = onlyPublished.toIntFlag()
        )

        if(response.isSuccessful()){
            response.body()?.workspace() ?: throw Exception("Response body was empty")
        } else {
            throw Exception("Response was unsuccessful")
        }
    }

    /**
     * Calls the same fetchWorkspaceByCode endpoint as getWorkspaceByCode, with the id turned into
     * text; for example, 42L is sent as "42". Unlike getWorkspaceByCode, date may be null here.
     */
    suspend fun getWorkspaceById(
        workspaceId: Long,
        date: String?,
        onlyPublished: Boolean = false,
    ): Workspace? = withContext(Dispatchers.IO) {
        val response = workspaceApiService.fetchWorkspaceByCode(
            workspaceCode = workspaceId.toString(),
            date = date,
            onlyPublished = onlyPublished.toIntFlag()
        )

        if(response.isSuccessful()){
            response.body()?.workspace() ?: throw Exception("Response body was empty")
        } else {
            throw Exception("Response was unsuccessful")
        }
    }

    /**
     * The category and groupId strings are forwarded unchanged and in that order, after the
     * location and token, to getHierarchySearch.
     */
    suspend fun queryWorkspaces(
        locationId: Int,
        logInBearer: String,
        category: String,
        groupId: String,
        parseCallback: ResultCallback<WorkspaceQueryResponse>
    ) = executeWorkspaceCallWithThreeStrings(
        locationId,
        logInBearer,
        category,
        groupId,
        parseCallback,
        locationApiService::getHierarchySearch
    )

    /**
     * spaceId is passed as the first argument and locationId as the third, in that order, to
     * fetchColleagueDesks. If the call throws, parseCallback receives the generic error message
     * and the exception.
     */
    suspend fun getColleagueDesks(
        spaceId: Int,
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<ColleagueDesksAndSurroundingDesksResponse>
    ) = executeTeamCall(
        spaceId,
        logInBearer,
        locationId,
        parseCallback
    ) { id, date, teamId -> locationApiService.getDesksAndSurroundingDesksColleagues(id, date, teamId, 1) }

    /**
     * Any thrown Exception is printed and turned into false, so a caller cannot tell a network
     * failure from a rejected response.
     */
    suspend fun toggleFavoriteWorkspace(workspaceId: Long, isFavorite: Boolean): Boolean = withContext(Dispatchers.IO){
        try {
            val response = workspaceApiService.toggleFavoriteStatus(
                workspaceId = workspaceId,
                isFavorite = isFavorite.toIntFlag()
            )
            // Only the status code is checked and the body is never read; for example, 204 gives
            // true and 404 gives false.
            response.isSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Follows the same rule as toggleFavoriteWorkspace: the result is true only for a 2xx status
     * and false for an error code or a thrown exception.
     */
    suspend fun blinkWorkspace(workspaceId: Long): Boolean = withContext(Dispatchers.IO){
        try {
            workspaceApiService.blinkWorkspace(workspaceId).isSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Each load method sends its category to getHierarchy, while getDesks, getParkingSpots and
     * getRooms send theirs to getFavoritesHierarchy.
     */
    suspend fun loadDesks(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchDeskHierarchyByCategory(
        locationId,
        logInBearer,
        WorkspaceKind.DESK.apiValue,
        parseCallback
    )

    suspend fun loadParkingSpots(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchDeskHierarchyByCategory(
        locationId,
        logInBearer,
        WorkspaceKind.PARKING_SPOT.apiValue,
        parseCallback
    )

    suspend fun loadRooms(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = fetchDeskHierarchyByCategory(
        locationId,
        logInBearer,
        WorkspaceKind.ROOM.apiValue,
        parseCallback
    )


    // Private helper methods
    private suspend fun fetchHierarchyByCategory(
        spaceId: Int, logInBearer: String, category: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = executeWorkspaceByCategoryCall(
        spaceId,
        logInBearer,
        category,
        parseCallback,
        locationApiService::getFavoritesHierarchy
    )

    /**
     * Shared by loadDesks, loadParkingSpots and loadRooms, which differ only in the category
     * string.
     */
    private suspend fun fetchDeskHierarchyByCategory(
        spaceId: Int, logInBearer: String, category: String,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = executeWorkspaceByCategoryCall(
        spaceId,
        logInBearer,
        category,
        parseCallback,
        locationApiService::getHierarchy
    )

    /**
     * Every optional field defaults to null, so each caller sets only what it has;
     * getParkingSpotsForTeam, for instance, sets only page.
     */
    private suspend fun fetchWorkspaceQueryByCategory(
        spaceId: Int,
        category: String,
        logInBearer: String,
        groupId: Int? = null,
        color: String? = null,
        coords: String? = null,
        page: Int? = null,
        parseCallback: ResultCallback<WorkspacesHierarchyResponse>
    ) = executeWorkspaceQueryCall(
        spaceId,
        category,
        logInBearer,
        page,
        groupId,
        color,
        coords,
        parseCallback,
        locationApiService::getAvailableHierarchy
    )

    /**
     * Serves the category-based hierarchy calls. The later executors repeat this same success,
     * error and exception handling and differ only in the arguments they pass to execute.
     */
    private suspend fun <T> executeWorkspaceByCategoryCall(
        spaceId: Int,
        logInBearer: String,
        category: String,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String, String) -> Response<T>
    ) {
        try {
            // Only the request itself runs on the IO dispatcher; the callback below runs after
            // withContext returns, on the caller's own dispatcher.
            val result = withContext(Dispatchers.IO) {
                execute(
                    spaceId,
                    logInBearer,
                    category,
                )
            }
            // The body is passed through as it is and may be null on a successful response with no
            // content.
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                // If errorMessage finds nothing in the failed response, the localized generic
                // message is used, so the callback always gets a non-null message on failure.
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            // This clause is checked before the general Exception clause, so a cancelled coroutine
            // stops normally instead of reporting cancellation to the callback as a failure.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // A thrown failure is the only case with a non-null fourth argument; a non-2xx
            // response passes null there, which lets the callback tell the two apart.
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * Takes no bearer token and converts the WorkspaceKind to its apiValue string, so the API
     * function receives only (Int, String).
     */
    private suspend fun <T> executeWorkspaceByKindCall(
        spaceId: Int,
        category: WorkspaceKind,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    spaceId,
                    category.apiValue
                )
            }
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * Used by getTeamHierarchy and getColleagueDesks, which both need an (Int, String, Int) call;
     * the second Int is passed through unchanged as the third argument of execute.
     */
    private suspend fun <T> executeTeamCall(
        spaceId: Int,
        logInBearer: String,
        locationId: Int,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String, Int) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    spaceId,
                    logInBearer,
                    locationId
                )
            }
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are logged and reported to the callback with the generic message.
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * The order of the arguments is rearranged here: page goes fourth and categoryId fifth, while
     * fetchWorkspaceQueryByCategory hands over groupId, which arrives here as categoryId.
     */
    private suspend fun <T> executeWorkspaceQueryCall(
        spaceId: Int,
        category: String,
        logInBearer: String,
        page: Int?,
        categoryId: Int?,
        color: String?,
        coords: String?,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String, String, Int?, Int?, String?, String?) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    spaceId,
                    category,
                    logInBearer,
                    page,
                    categoryId,
                    color,
                    coords
                )
            }
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * Only queryWorkspaces uses this executor; its two extra strings are passed to execute in the
     * order they arrive.
     */
    private suspend fun <T> executeWorkspaceCallWithThreeStrings(
        locationId: Int,
        logInBearer: String,
        category: String,
        groupId: String,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String, String, String) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    locationId,
                    logInBearer,
                    category,
                    groupId
                )
            }
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * Serves getEroRooms, getEroDesks and getTeamZones, which need only the location and bearer
     * token.
     */
    private suspend fun <T> executeWorkspaceByNameCall(
        locationId: Int,
        logInBearer: String,
        parseCallback: ResultCallback<T>,
        execute: suspend (Int, String) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    locationId,
                    logInBearer
                )
            }
            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

    /**
     * The codes and date go in a JSON request body instead of separate parameters. For example,
     * codes ["A1", "B2"] give {"codes":["A1","B2"],"date":"<date>","isIos":false}. An
     * empty list still sends "codes":[].
     */
    private suspend fun <T> executeWorkspaceShareCall(
        workspaceCodes: List<String>,
        date: String,
        parseCallback: ResultCallback<T>,
        execute: suspend (RequestBody) -> Response<T>
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                execute(
                    JSONObject().apply {
                        put("codes", JSONArray().apply {
                            // The codes are added in list order, and duplicates are kept as they
                            // are.
                            workspaceCodes.forEach { put(it) }
                        })
                        put("date", date)
                        // isIos is always sent as false; no caller can change it.
                        put("isIos", false)
                    }.toString().toRequestBody()
                )
            }

            if (result.isSuccessful()) {
                parseCallback(true, result.body(), null, null)
            } else {
                val errorMsg = ViewExtensions.errorMessage(result)
                    ?: context.getString(R.string.unknown_error_try_again)

                // If the response fails, the caller still gets the generic message when
                // errorMessage returns null, the same as in the other executors.
                parseCallback(false, null, errorMsg, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            parseCallback(false, null, context.getString(R.string.unknown_error_try_again), e)
        }
    }

}
