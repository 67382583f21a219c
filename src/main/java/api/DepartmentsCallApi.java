package api;

import io.reactivex.Single;

import com.galnolix.jaltero.data.model.network.DepartmentsResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Same endpoint as DepartmentsApi.getDepartments, returned as Single instead of a suspend call.
 */
public interface DepartmentsCallApi {

    @GET("v3/users/self/departments")
    Single<DepartmentsResponse> getDepartments(
            @Query("company_id") Integer companyId
    );
}
