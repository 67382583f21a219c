/*
 * Fetches the departments for an id from the API on the IO dispatcher, then returns them or
 * throws.
 */
package app.repository

import api.DepartmentsApi
import com.galnolix.jaltero.data.model.Department
import exception.NoDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepartmentRepository(
    private val departmentService: DepartmentsApi
) {
    suspend fun getDepartments(id: Int): List<Department> {
        val response = withContext(Dispatchers.IO) { departmentService.getDepartments(id) }
        return if(response.isSuccessful && response.body() != null){
            // A null from departments() throws NoDataException, while a failed or bodyless
            // response throws a plain Exception.
            response.body()!!.departments() ?: throw NoDataException()
        }else{
            throw Exception()
        }
    }
}
