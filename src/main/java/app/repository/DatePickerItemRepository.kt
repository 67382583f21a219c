/*
 * Loads the dates on which a workspace kind can be scheduled for the user's selected company and
 * maps them to date picker items. The company id is resolved from stored preferences, and the
 * company's object id is written back to them along the way. A failed request and missing dates
 * surface as two separate exceptions.
 */
package app.repository

import api.LocationsApi
import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.mappers.toDatePickerItems
import app.data.JalteroData
import error.DatePickerDataException
import error.DatePickerRequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import datepicker.DatePickerItem

class DatePickerItemRepository(
    private val companyApiService: LocationsApi,
    private val jalteroData: JalteroData,
) {
    private fun getSelectedCompanyId(): Int {
        val preferences = jalteroData.getPreferences()
        val companyId = preferences.getCompanyId()

        // -1 is the "no company" result and is passed to the API unchanged.
        if (companyId == -1) return -1

        val companies = preferences.getUserCompanies()
        if (companies.isNullOrEmpty()) return -1

        val selectedCompany = Company.getCompanyWithId(
            preferences.getUserCompanies(),
            companyId!!,
        )

        val selectedCompanyId = selectedCompany.objectId
        // Because of this write, every date lookup refreshes the stored object id.
        preferences.setCompanyObjectId(selectedCompanyId)

        return selectedCompanyId!!
    }

    suspend fun getDatePickerItems(kind: WorkspaceKind, filterId: Int?): List<DatePickerItem>{

        val response = companyApiService.getSchedulingAvailableDates(
            getSelectedCompanyId(),
            kind.apiValue,
            filterId,
        )

        val datePickerResponse = response.body()
        if (!response.isSuccessful || datePickerResponse == null) {
            throw DatePickerRequestException()
        }

        val dates = datePickerResponse.dates ?: throw DatePickerDataException()

        return dates.toDatePickerItems()
    }


    /**
     * Calls getDatePickerItems on IO, because that method calls the API on whatever dispatcher it
     * is called from.
     */
    suspend fun refreshReservations(kind: WorkspaceKind, filterId: Int?): List<DatePickerItem>{
        return withContext(Dispatchers.IO) {
            getDatePickerItems(kind, filterId)
        }
    }
}
