/*
 * Thin suspend extensions on the Retrofit api interfaces. Each forwards its arguments unchanged
 * and in the same order to one endpoint and returns its Response, with no error handling; dates
 * and times travel as the strings the callers built. The few that must leave arguments at their
 * defaults call the interface's $default helper through suspendCoroutineUninterceptedOrReturn,
 * which passes the current continuation (it) so the request can suspend or return at once. The
 * mask after the continuation has bit i set for each parameter i that takes its default;
 * getAppUpdateInfo passes 31, binary 11111, so all five of its parameters default.
 */
package app.repository

import api.LocationsApi
import api.NotificationsApi
import api.ReservationsApi
import api.TeamsApi
import api.UserDataApi
import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.ColleagueDesksAndSurroundingDesksResponse
import com.galnolix.jaltero.data.model.network.NotificationListResponse
import com.galnolix.jaltero.data.model.network.app_update_info.AppUpdateInfoResponse
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamsResponse
import com.galnolix.jaltero.data.model.network.request.NotificationSeenRequest
import com.galnolix.jaltero.data.model.network.request.NotificationSettingRequest
import com.galnolix.jaltero.data.model.network.request.SaveUserDataRequest
import com.galnolix.jaltero.data.model.network.user_v3.UserResponseV3
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleRequest
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The api interfaces' endpoints under the names and argument lists the repositories call them
 * with. Calls that leave arguments out take the interfaces' own defaults (their DefaultImpls).
 */

// Locations
suspend fun LocationsApi.getLocationsByCompany(companyId: Int, personalCount: Int, date: String, hasRemoteOffice: Int, teamId: Int) =
    getLocationsByCompanyId(companyId, personalCount, date, hasRemoteOffice, teamId)

/**
 * The URL is passed as given; nothing is parsed or checked here.
 */
suspend fun LocationsApi.fetchByUrl(url: String) = fetchFileFromUrl(url)

suspend fun LocationsApi.addLocationToFavourites(locationId: Int) = addToFavoriteLocations(locationId)

suspend fun LocationsApi.removeLocationFromFavourites(locationId: Int) = removeFromFavoriteLocations(locationId)

/**
 * All three filters are nullable and reach the endpoint as given, null included.
 */
suspend fun LocationsApi.getAvailableDates(selectedCompanyId: Int?, kind: String?, filterId: Int?) =
    getSchedulingAvailableDates(selectedCompanyId, kind, filterId)

// Teams
suspend fun TeamsApi.getPublicTeams(companyId: Int): Response<TeamsResponse> =
    suspendCoroutineUninterceptedOrReturn { TeamsApi.DefaultImpls.`getPublicTeams$default`(this, companyId, 0, it, 2, null) }

/**
 * Mask 12, binary 1100, sets bits 2 and 3, so the two parameters after companyId and userId take
 * their defaults.
 */
suspend fun TeamsApi.getTeamsForUser(companyId: Int, userId: Int): Response<TeamsResponse> =
    suspendCoroutineUninterceptedOrReturn { TeamsApi.DefaultImpls.`getTeamsForUser$default`(this, companyId, userId, 0, 0, it, 12, null) }

suspend fun TeamsApi.getTeamMembers(teamId: Int, date: String) = getColleagues(teamId, date)

/**
 * Calls addTeamMember, so the user is added to the team.
 */
suspend fun TeamsApi.updateTeamMember(teamId: Int, userId: Int) = addTeamMember(teamId, userId)

/**
 * Takes the user out of the team through removeUserFromTeam.
 */
suspend fun TeamsApi.removeTeamMember(teamId: Int, userId: Int) = removeUserFromTeam(teamId, userId)

// Notifications
suspend fun NotificationsApi.getNotificationsByCompany(companyId: Int): Response<NotificationListResponse> =
    suspendCoroutineUninterceptedOrReturn { NotificationsApi.DefaultImpls.`getNotificationsByCompany$default`(this, companyId, 0, it, 2, null) }

suspend fun NotificationsApi.getNotification(id: Int) = getNotificationByID(id)

/**
 * Sends the whole settings map in one request, keyed by the strings the caller chose.
 */
suspend fun NotificationsApi.updateNotificationSettings(settings: Map<String, NotificationSettingRequest>) =
    updateNotificationSetting(settings)

/**
 * The id and the seen request body both go to seenNotification unchanged.
 */
suspend fun NotificationsApi.markNotificationSeen(id: Int, notificationSeenRequest: NotificationSeenRequest) =
    seenNotification(id, notificationSeenRequest)

// Reservations
suspend fun ReservationsApi.createReservation(workplaceCode: String, timeFrom: String, timeTill: String, date: String, repeatDays: Int) =
    makeReservation(workplaceCode, timeFrom, timeTill, date, repeatDays)

/**
 * The deeplink takes date before the two times, while createReservation takes the times before the
 * date, so keep the argument order straight when moving between them.
 */
suspend fun ReservationsApi.createReservationDeeplink(type: String, platform: String, workplaceCode: String, date: String, timeFrom: String, timeTill: String) =
    fetchDeepLink(type, platform, workplaceCode, date, timeFrom, timeTill)

/**
 * workplaceCode may be null; isContinue is passed as an Int, not a Boolean.
 */
suspend fun ReservationsApi.scanNfc(workplaceCode: String?, isContinue: Int) = sendNfcScan(workplaceCode, isContinue)

// User data
suspend fun UserDataApi.getAppUpdateInfo(): Response<AppUpdateInfoResponse> =
    suspendCoroutineUninterceptedOrReturn { UserDataApi.DefaultImpls.`getAppUpdateInfoTexts$default`(this, 0, null, 0, 0, null, it, 31, null) }

/**
 * Mask 1 sets bit 0, so the single parameter of getUserDataV3 takes its default.
 */
suspend fun UserDataApi.getUserDataV3(): Response<UserResponseV3> =
    suspendCoroutineUninterceptedOrReturn { UserDataApi.DefaultImpls.`getUserDataV3$default`(this, 0, it, 1, null) }

suspend fun UserDataApi.getUserCompanyInfo(companyId: Int) = getCompanyInfo(companyId)

suspend fun UserDataApi.markAppUpdateSeen(updateId: Int) = seenAppUpdateInfo(updateId)

/**
 * The work schedule is read here and written whole by updateWorkSchedule with one
 * WorkScheduleRequest body.
 */
suspend fun UserDataApi.getWorkSchedule() = fetchUserWorkSchedule()

suspend fun UserDataApi.updateWorkSchedule(body: WorkScheduleRequest) = updateUserWorkSchedule(body)

suspend fun UserDataApi.saveUserData(body: SaveUserDataRequest) = updateUserData(body)

/**
 * category is a plain string passed unchanged to fetchCompanyReservations.
 */
suspend fun UserDataApi.getReservationsByCategory(companyId: Int, category: String) = fetchCompanyReservations(companyId, category)

// Workspaces
suspend fun WorkspacesApi.getLocationBase(locationId: Int) = getLocation(locationId)

/**
 * This calls the interface's own three-argument getLocationBase, not the one-argument extension
 * above, which maps to getLocation.
 */
suspend fun WorkspacesApi.getLocationDetails(locationId: Int, personalCount: Int, date: String) =
    getLocationBase(locationId, personalCount, date)

/**
 * floor, selectedWorkplaceId and selectedZoneId may be null and are passed as given.
 */
suspend fun WorkspacesApi.getMapWorkspaces(locationId: Int, date: String, category: String, floor: Int?, selectedWorkplaceId: Long?, selectedZoneId: Int?) =
    getMapsWorkspaces(locationId, date, category, floor, selectedWorkplaceId, selectedZoneId)

/**
 * Mask 8, binary 1000, sets bit 3, so the parameter after teamId takes its default.
 */
suspend fun WorkspacesApi.getDesksAndSurroundingDesksColleagues(locationId: Int, date: String, teamId: Int): Response<ColleagueDesksAndSurroundingDesksResponse> =
    suspendCoroutineUninterceptedOrReturn { WorkspacesApi.DefaultImpls.`getDesksAndSurroundingDesksColleagues$default`(this, locationId, date, teamId, 0, it, 8, null) }

/**
 * The ero desks and rooms calls take the same location and date and differ only in the endpoint.
 */
suspend fun WorkspacesApi.getEroDesks(locationId: Int, date: String) = getEroHierarchy(locationId, date)

suspend fun WorkspacesApi.getEroRooms(locationId: Int, date: String) = getEroHierarchyForRooms(locationId, date)

suspend fun WorkspacesApi.getTeamZone(locationId: Int, date: String) = getHomeZoneHierarchy(locationId, date)

/**
 * The all and favourite hierarchy calls take date before category, while the available and search
 * calls take category before date.
 */
suspend fun WorkspacesApi.getAllWorkspacesHierarchyByCategory(locationId: Int, date: String, category: String) =
    getHierarchy(locationId, date, category)

suspend fun WorkspacesApi.getFavoriteWorkspacesHierarchyByCategory(locationId: Int, date: String, category: String) =
    getFavoritesHierarchy(locationId, date, category)

/**
 * workplaceTypeId and minNrOfSeats may be null; timeFrom and timeTill are required strings.
 */
suspend fun WorkspacesApi.getAvailableWorkspacesHierarchyByCategory(
    locationId: Int, category: String, date: String, workplaceTypeId: Int?, minNrOfSeats: Int?, timeFrom: String, timeTill: String
) = getAvailableHierarchy(locationId, category, date, workplaceTypeId, minNrOfSeats, timeFrom, timeTill)

/**
 * The search string sits between category and date.
 */
suspend fun WorkspacesApi.searchInHierarchyByCategory(locationId: Int, category: String, searchString: String, date: String) =
    getHierarchySearch(locationId, category, searchString, date)
