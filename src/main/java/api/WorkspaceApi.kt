package api

import com.galnolix.jaltero.data.model.network.WorkspaceResponse
import com.galnolix.jaltero.data.model.network.WorkspacesFromShareResponse
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Single-workspace endpoints: one workspace by code or id for a date, the workspaces of a shared
 * link, favourite and blink.
 */
interface WorkspaceApi {

    @GET("v3/workplaces/{code}")
    suspend fun fetchWorkspaceByCode(
        @Path("code") workspaceCode: String,
        @Query("date") date: String?,
        @Query("only_published") onlyPublished: Int
    ): Response<WorkspaceResponse>

    @POST("v3/workplaces/shared")
    suspend fun fetchMultipleWorkspacesByIds(@Body body: RequestBody): Response<WorkspacesFromShareResponse>

    @FormUrlEncoded
    @PUT("v3/workplaces/{id}/favorite")
    suspend fun toggleFavoriteStatus(
        @Path("id") workspaceId: Long,
        @Field("favorite") isFavorite: Int
    ): Response<ResponseBody>

    @POST("v3/workplaces/{id}/blink")
    suspend fun blinkWorkspace(@Path("id") workspaceId: Long): Response<ResponseBody>

    @PUT("v3/users/self/favorites/workplaces/{id}")
    suspend fun addFavorite(@Path("id") workspaceId: Long): Response<Unit>

    @DELETE("v3/users/self/favorites/workplaces/{id}")
    suspend fun removeFavorite(@Path("id") workspaceId: Long): Response<Unit>

    companion object {
        /** A request model as the JSON body of a call. */
        fun toRequestBody(value: Any): RequestBody = Gson().toJson(value).toRequestBody("application/json".toMediaType())
    }
}
