package api;

import cf.q_2;

import com.galnolix.jaltero.data.model.network.DepartmentsResponse;

import zi.GET;
import zi.Query;

/**
 * Same endpoint as DepartmentsApi.getDepartments, returned as q_2 instead of a suspend call.
 */
public interface DepartmentsCallApi {

    @GET("v3/users/self/departments")
    q_2<DepartmentsResponse> getDepartments(
            @Query("company_id") Integer companyId
    );
}
