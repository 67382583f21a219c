/*
 * Retrofit suspend calls that read a location and the workplace hierarchies inside it, filtered by
 * date, category, type, team or map floor. Several calls share a path and differ only in query
 * parameters or in the response type they parse into, as with getLocation and getLocationBase or
 * the two teamhierarchy calls. Boxed Integer and Long query arguments may be null, and Retrofit
 * then leaves that parameter out of the URL. DefaultImpls supplies includeSurroundings 1 when it
 * is omitted.
 */
package api;

import com.galnolix.jaltero.data.model.network.ColleagueDesksAndSurroundingDesksResponse;
import com.galnolix.jaltero.data.model.network.CompanyLocationBaseResponse;
import com.galnolix.jaltero.data.model.network.EroDesksResponse;
import com.galnolix.jaltero.data.model.network.EroRoomsResponse;
import com.galnolix.jaltero.data.model.network.MapsWorkspacesResponse;
import com.galnolix.jaltero.data.model.network.TeamHierarchyResponse;
import com.galnolix.jaltero.data.model.network.TeamZoneResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceQueryResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceTypesResponse;
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface WorkspacesApi {

    /**
     * Same path as getLocation but adds personalcounts and date queries to the request.
     */
    @GET("v3/locations/{id}")
    Object getLocationBase(
            @Path("id") int locationId,
            @Query("personalcounts") int personalCount,
            @Query("date") String date,
            Continuation<? super Response<CompanyLocationBaseResponse>> $completion
    );

    /**
     * searchstring carries the caller's text unchanged, combined with category and date filters.
     */
    @GET("v3/locations/{id}/hierarchysearch")
    Object getHierarchySearch(
            @Path("id") int locationId,
            @Query("category") String category,
            @Query("searchstring") String searchString,
            @Query("date") String date,
            Continuation<? super Response<WorkspaceQueryResponse>> $completion
    );

    @GET("v3/locations/{id}")
    Object getLocation(
            @Path("id") int locationId,
            Continuation<? super Response<CompanyLocationBaseResponse>> $completion
    );

    @GET("v3/locations/{id}/workplace_types")
    Object getWorkplaceTypes(
            @Path("id") int locationId,
            @Query("category") String category,
            Continuation<? super Response<WorkspaceTypesResponse>> $completion
    );

    /**
     * workplaceTypeId and minNrOfSeats are boxed, so passing null drops them from the query, while
     * null strings such as timeFrom are skipped the same way.
     */
    @GET("v3/locations/{id}/availablehierarchy")
    Object getAvailableHierarchy(
            @Path("id") int locationId,
            @Query("category") String category,
            @Query("date") String date,
            @Query("workplace_type_id") Integer workplaceTypeId,
            @Query("min_nr_of_seats") Integer minNrOfSeats,
            @Query("time_from") String timeFrom,
            @Query("time_till") String timeTill,
            Continuation<? super Response<WorkspacesHierarchyResponse>> $completion
    );

    @GET("v3/locations/{id}/homezonehierarchy")
    Object getHomeZoneHierarchy(
            @Path("id") int locationId,
            @Query("date") String date,
            Continuation<? super Response<TeamZoneResponse>> $completion
    );

    /**
     * Desk and room variants of erohierarchy live under workplaces and rooms paths and parse into
     * separate response types.
     */
    @GET("v3/locations/{id}/workplaces/erohierarchy")
    Object getEroHierarchy(
            @Path("id") int locationId,
            @Query("date") String date,
            Continuation<? super Response<EroDesksResponse>> $completion
    );

    /**
     * getFavoritesHierarchy takes the same date and category arguments but reads the
     * favoriteshierarchy path.
     */
    @GET("v3/locations/{id}/hierarchy")
    Object getHierarchy(
            @Path("id") int locationId,
            @Query("date") String date,
            @Query("category") String category,
            Continuation<? super Response<WorkspacesHierarchyResponse>> $completion
    );

    /**
     * Shares its path with getTeamHierarchy; this call adds include_surroundings and parses into
     * ColleagueDesksAndSurroundingDesksResponse instead of TeamHierarchyResponse.
     */
    @GET("v3/locations/{id}/workplaces/teamhierarchy")
    Object getDesksAndSurroundingDesksColleagues(
            @Path("id") int locationId,
            @Query("date") String date,
            @Query("team_id") int teamId,
            @Query("include_surroundings") int includeSurroundings,
            Continuation<? super Response<ColleagueDesksAndSurroundingDesksResponse>> $completion
    );

    @GET("v3/locations/{id}/rooms/erohierarchy")
    Object getEroHierarchyForRooms(
            @Path("id") int locationId,
            @Query("date") String date,
            Continuation<? super Response<EroRoomsResponse>> $completion
    );

    @GET("v3/locations/{id}/favoriteshierarchy")
    Object getFavoritesHierarchy(
            @Path("id") int locationId,
            @Query("date") String date,
            @Query("category") String category,
            Continuation<? super Response<WorkspacesHierarchyResponse>> $completion
    );

    /**
     * Sends only date and team_id, with no include_surroundings parameter.
     */
    @GET("v3/locations/{id}/workplaces/teamhierarchy")
    Object getTeamHierarchy(
            @Path("id") int locationId,
            @Query("date") String date,
            @Query("team_id") int teamId,
            Continuation<? super Response<TeamHierarchyResponse>> $completion
    );

    /**
     * floor, selectedWorkplaceId and selectedZoneId are optional: a null value removes that
     * parameter, so a request can be sent with only date and category.
     */
    @GET("v3/locations/{id}/maps_workplaces")
    Object getMapsWorkspaces(
            @Path("id") int locationId,
            @Query("date") String date,
            @Query("category") String category,
            @Query("floor") Integer floor,
            @Query("selected_workplace_id") Long selectedWorkplaceId,
            @Query("selected_zone_id") Integer selectedZoneId,
            Continuation<? super Response<MapsWorkspacesResponse>> $completion
    );

    // Default-argument bridge: a set bit in mask marks an omitted argument.
    final class DefaultImpls {
        /**
         * A non-null handler is rejected; bit 8 of mask marks the fourth argument
         * includeSurroundings as omitted, so mask 8 sends 1 and mask 0 sends the passed value,
         * while locationId, date and teamId always pass through.
         */
        public static Object getDesksAndSurroundingDesksColleagues$default(WorkspacesApi workspacesApi, int locationId, String date, int teamId, int includeSurroundings, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDesksAndSurroundingDesksColleagues");
            }
            return workspacesApi.getDesksAndSurroundingDesksColleagues(locationId, date, teamId, (mask & 8) != 0 ? 1 : includeSurroundings, continuation);
        }
    }
}
