/*
 * Retrofit suspend calls for listing teams, reading members and adding or removing a user from a
 * team. Membership changes PUT or DELETE on the same team-user path and expect a Unit body.
 * DefaultImpls supplies defaults: withoutMembership 1 for public teams, and adminOnly 1 and shared
 * 0 when listing a user's teams.
 */
package api;

import com.galnolix.jaltero.data.model.network.ColleaguesToAddResponse;
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamMemberResponse;
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamsResponse;

import kotlin.Unit;

import retrofit2.Response;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface TeamsApi {

    @GET("v3/teams")
    Object getPublicTeams(
            @Query("company_id") int companyId,
            @Query("without_membership") int withoutMembership,
            Continuation<? super Response<TeamsResponse>> $completion
    );

    /**
     * getAllTeamMembers hits the same path without a date, so the date query is the only
     * difference.
     */
    @GET("v3/teams/{team}/users")
    Object getColleagues(
            @Path("team") int teamId,
            @Query("date") String date,
            Continuation<? super Response<TeamMemberResponse>> $completion
    );

    @GET("v3/companies/{id}/users")
    Object getColleaguesToAdd(
            @Path("id") int companyId,
            @Query("q") String searchTerm,
            Continuation<? super Response<ColleaguesToAddResponse>> $completion
    );

    @GET("v3/users/self/teams")
    Object getUserTeams(
            @Query("company_id") int companyId,
            Continuation<? super Response<TeamsResponse>> $completion
    );

    /**
     * Same path as getUserTeams, narrowed by membership user, admin and shared query flags.
     */
    @GET("v3/users/self/teams")
    Object getTeamsForUser(
            @Query("company_id") int companyId,
            @Query("membership_user_id") int userId,
            @Query("admin") int adminOnly,
            @Query("shared") int shared,
            Continuation<? super Response<TeamsResponse>> $completion
    );

    @GET("v3/teams/{team}/users")
    Object getAllTeamMembers(
            @Path("team") int teamId,
            Continuation<? super Response<TeamMemberResponse>> $completion
    );

    /**
     * Both ids go in the path, and the Unit response type means the body is not read for data.
     */
    @PUT("v3/teams/{teamId}/users/{userId}")
    Object addTeamMember(
            @Path("teamId") int teamId,
            @Path("userId") int userId,
            Continuation<? super Response<Unit>> $completion
    );

    @DELETE("v3/teams/{teamId}/users/{userId}")
    Object removeUserFromTeam(
            @Path("teamId") int teamId,
            @Path("userId") int userId,
            Continuation<? super Response<Unit>> $completion
    );

    // Default-argument bridges: a set bit in mask marks an omitted argument.
    final class DefaultImpls {
        /**
         * A non-null handler is rejected; bit 2 of mask marks withoutMembership as omitted, so
         * mask 2 sends 1 regardless of the passed value.
         */
        public static Object getPublicTeams$default(TeamsApi teamsApi, int companyId, int withoutMembership, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPublicTeams");
            }
            return teamsApi.getPublicTeams(companyId, (mask & 2) != 0 ? 1 : withoutMembership, continuation);
        }

        /**
         * Bits 4 and 8 cover the third and fourth arguments: mask 12 sends adminOnly 1 and shared
         * 0, mask 4 sends adminOnly 1 with the caller's shared, and companyId and userId always
         * pass through.
         */
        public static Object getTeamsForUser$default(TeamsApi teamsApi, int companyId, int userId, int adminOnly, int shared, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTeamsForUser");
            }
            return teamsApi.getTeamsForUser(companyId, userId, (mask & 4) != 0 ? 1 : adminOnly, (mask & 8) != 0 ? 0 : shared, continuation);
        }
    }
}
