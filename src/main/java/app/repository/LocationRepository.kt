/*
 * Fetches company locations, map workspaces and workspace types through the injected WorkspacesApi
 * and turns response bodies into models with mapper extensions. Each method makes one independent
 * call and shares no state beyond the service. Failure handling differs: getCompanyLocationById
 * and getMapsWorkspaces throw, while the other two print the stack trace and return null.
 */
package app.repository

import android.content.Context
import api.WorkspacesApi
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.MapsWorkspace
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.mappers.toCompanyLocation
import com.galnolix.jaltero.data.model.mappers.toMapsWorkspaceList
import com.galnolix.jaltero.data.model.network.WorkspaceTypesResponse
import app.errors.ApiException
import exceptions.NotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationRepository(private val context: Context, private val locationApiService: WorkspacesApi) {
    @Throws(NotFoundException::class, ApiException::class)
    suspend fun getCompanyLocationById(id: Int): CompanyLocation {
        // Unlike the other methods, this call is not wrapped in withContext, so it runs on the
        // caller's dispatcher.
        val response = locationApiService.getLocationBase(id)

        // A failed status or an empty body raises ApiException, while a body the mapper turns into
        // null raises NotFoundException.
        if (response.isSuccessful().not() || response.body() == null)
            throw ApiException()

        response.body()!!.toCompanyLocation().let { cl ->
            if (cl != null)
                return cl
            else
                throw NotFoundException()
        }
    }

    suspend fun getCompanyLocationForWorkspace(workspace: Workspace, userCurrency: String) : CompanyLocation? {
        val locationId = workspace.locationId()

        // A workspace without a location id returns null without any network request.
        if (locationId == null) return null


        val response = try {
            withContext(Dispatchers.IO){
                locationApiService.getLocationDetails(locationId, 0, userCurrency)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        var location : CompanyLocation? = null
        try {
            if (response.body() != null)
                location = response.body()!!.toCompanyLocation()
        } catch (e: Exception){
            e.printStackTrace()
        }

        return location
    }

    @Throws(NotFoundException::class)
    suspend fun getMapsWorkspaces(companyId: Int, userCurrency : String, workspaceKind: WorkspaceKind, floorId: Int?, zoneId: Long?, capacity: Int?): List<MapsWorkspace>{
        val response = withContext(Dispatchers.IO){
            locationApiService.getMapWorkspaces(companyId, userCurrency,  workspaceKind.apiValue, floorId, zoneId, capacity)
        }

        // Failure here raises a plain Exception rather than ApiException.
        if (response.isSuccessful().not() || response.body() == null)
            throw Exception()

        response.body()!!.toMapsWorkspaceList().let { mw ->
            if (mw != null)
                return mw
            else
                throw NotFoundException()
        }
    }

    suspend fun getWorkspaceTypesForWorkspaceKind(id : Int, workspaceKind: WorkspaceKind) : WorkspaceTypesResponse? {
        return try {
            val response = withContext(Dispatchers.IO){
                locationApiService.getWorkplaceTypes(id, workspaceKind.apiValue)
            }

            // An unsuccessful status yields null, the same as a thrown exception, and a successful
            // response can still return a null body.
            if (response.isSuccessful())
                response.body()
            else
                null
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

    }
}
