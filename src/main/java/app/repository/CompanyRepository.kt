/*
 * Wraps the locations API for favourite toggling, company logo download and company locations,
 * running each request on the IO dispatcher. Adding and removing favourites share one generic
 * helper that reports the outcome through a four-argument callback instead of a return value. The
 * logo and locations lookups return directly and turn every non-successful response or exception
 * into an empty string or null.
 */
package app.repository

import android.content.Context
import api.LocationsApi
import app.evviza.ViewExtensions
import com.galnolix.jaltero.data.model.network.locations_by_company.LocationByCompanyResponse
import com.vodafone.officespaces.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class CompanyRepository(
    private val context: Context,
    private val companyApiService: LocationsApi
) {

    /**
     * Executes add/remove favourite operation (with callback).
     */
    private suspend fun <T> executeFavouritesCall(
        locationId: Int,
        callback: (success: Boolean, responseBody: T?, errorMessage: String?, throwable: Throwable?) -> Unit,
        apiCall: suspend (Int) -> Response<T>
    ) {
        try {
            // Only the request runs on IO; the callback below is invoked after withContext
            // returns, back in the caller's coroutine context.
            val response = withContext(Dispatchers.IO) {
                apiCall(locationId)
            }

            if (response.isSuccessful) {
                callback(true, response.body(), null, null)
            } else {
                // The error text comes from the error response when ViewExtensions can extract
                // one, otherwise from the generic retry string; the callback then gets no body and
                // no throwable.
                val errorMessage = ViewExtensions.errorMessage(response)
                    ?: context.getString(R.string.unknown_error_try_again)
                callback(false, null, errorMessage, null)
            }
        } catch (e: CancellationException) {
            // Caught before the general handler because CancellationException is itself an
            // Exception and would otherwise be reported as a failed call instead of cancelling the
            // coroutine.
            throw e
        } catch (e: Exception) {
            // Any other exception during the request becomes a failed callback carrying the throwable,
            // so the callback runs exactly once per call unless the call is cancelled.
            e.printStackTrace()
            val errorMessage = context.getString(R.string.unknown_error_try_again)
            callback(false, null, errorMessage, e)
        }
    }

    /**
     * Adds location to favourites (with callback).
     */
    suspend fun addLocationToFavourites(
        locationId: Int,
        callback: (success: Boolean, responseBody: ResponseBody?, errorMessage: String?, throwable: Throwable?) -> Unit
    ) = executeFavouritesCall(locationId, callback, companyApiService::addToFavoriteLocations)

    /**
     * Removes location from favourites (with callback).
     */
    suspend fun removeLocationFromFavourites(
        locationId: Int,
        callback: (success: Boolean, responseBody: ResponseBody?, errorMessage: String?, throwable: Throwable?) -> Unit
    ) = executeFavouritesCall(locationId, callback, companyApiService::removeFromFavoriteLocations)

    /**
     * Gets company logo SVG content.
     */
    suspend fun getCompanyLogoSvg(url: String): String {
        // An empty result stands for failure and for a missing body alike, so callers cannot tell
        // them apart.
        return try {
            val response = withContext(Dispatchers.IO) {
                companyApiService.fetchFileFromUrl(url)
            }
            if (response.isSuccessful) {
                response.body()?.string() ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gets locations by company.
     */
    suspend fun getLocationsByCompany(
        companyId: Int,
        withStatistics: Boolean,
        selectedDate: String,
        teamId: Int
    ): LocationByCompanyResponse? {
        return try {
            val response = withContext(Dispatchers.IO) {
                // The flag is sent as 1 or 0, and the remote office is always asked for.
                companyApiService.getLocationsByCompanyId(companyId, if (withStatistics) 1 else 0, selectedDate, 1, teamId)
            }
            // A successful response can still give a null body, so null here covers both failure
            // and missing data.
            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
