/*
 * Declares one Retrofit suspend call that fetches the current user's departments for a company,
 * passing the id as the company_id query parameter.
 */
package api;

import com.galnolix.jaltero.data.model.network.DepartmentsResponse;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface DepartmentsApi {

    @GET("v3/users/self/departments")
    Object getDepartments(
            @Query("company_id") int companyId,
            Continuation<? super Response<DepartmentsResponse>> $completion
    );
}
