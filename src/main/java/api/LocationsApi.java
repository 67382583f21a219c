/*
 * Retrofit suspend endpoints for a company's locations, favorite locations, schedulable dates and
 * raw file downloads, each returning the whole Response so callers can check the status before
 * reading the body.
 */
package api;

import com.galnolix.jaltero.data.model.DatePickerResponse;
import com.galnolix.jaltero.data.model.network.locations_by_company.LocationByCompanyResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface LocationsApi {

    @GET("v3/companies/{id}/locations")
    Object getLocationsByCompanyId(
            @Path("id") int companyId,
            @Query("personalcounts") int personalCount,
            @Query("date") String date,
            @Query("remote_office") int hasRemoteOffice,
            @Query("team_id") int teamId,
            Continuation<? super Response<LocationByCompanyResponse>> $completion
    );

    /**
     * The full address comes from the caller; Retrofit resolves it against the base URL, so an
     * absolute URL replaces the base entirely, and the body stays an unparsed ResponseBody.
     */
    @GET
    Object fetchFileFromUrl(
            @Url String fileUrl,
            Continuation<? super Response<ResponseBody>> $completion
    );

    @DELETE("v3/users/self/favorites/locations/{id}")
    Object removeFromFavoriteLocations(
            @Path("id") int locationId,
            Continuation<? super Response<ResponseBody>> $completion
    );

    /**
     * Adding uses PUT and removing uses DELETE on the same favorites path, so both are keyed only
     * by the location id.
     */
    @PUT("v3/users/self/favorites/locations/{id}")
    Object addToFavoriteLocations(
            @Path("id") int locationId,
            Continuation<? super Response<ResponseBody>> $completion
    );

    @GET("v3/companies/{id}/dates")
    Object getSchedulingAvailableDates(
            @Path("id") Integer companyId,
            @Query("category") String category,
            @Query("location_id") Integer locationId,
            Continuation<? super Response<DatePickerResponse>> $completion
    );
}
