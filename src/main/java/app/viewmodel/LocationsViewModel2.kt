/*
 * Loads company locations for the selected date and team, orders them and exposes them to the UI
 * as LiveData, with an empty-result signal and a loading flag. loadData takes the company id and
 * date, then fetches inside viewModelScope under a 20-second timeout. It stores the results in the
 * shared LocationState, recomputes distances from the user's point and publishes a sorted list
 * read back from LocationState. refresh re-enters loadData, and loadUserDepartment resolves a
 * department id for a callback.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.filter.CompanyLocation2
import app.repository.ColleaguesRepository
import app.repository.CompanyRepository
import app.repository.UserRepository
import app.state.DateSelection
import app.state.LocationState
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.mappers.toCompanyLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LocationsViewModel2(
    private val jalteroData: JalteroData,
    private val companyRepository: CompanyRepository,
    private val userRepository: UserRepository,
    private val colleaguesRepository: ColleaguesRepository,
) : ViewModel() {

    private val _locations = MutableLiveData<List<CompanyLocation2>>()
    val locations: LiveData<List<CompanyLocation2>> = _locations

    private val _emptyEvent = MutableLiveData<Unit>()
    val emptyEvent: LiveData<Unit> = _emptyEvent

    /**
     * Set true when a load starts and reset in finally, so it drops even when the load throws or
     * times out.
     */
    private val _loadingEvent = MutableStateFlow<Boolean>(false)
    val loading: StateFlow<Boolean> = _loadingEvent


    fun loadData() {
        _loadingEvent.value = true

        val companyId = jalteroData.session.companyId
        val dateToLoad = DateSelection.getSelectedDate()


        viewModelScope.launch {
            try {
                val loadingResult = withTimeout(20000L) {
                    // A team filter with id Int.MIN_VALUE is ignored; the first team is used instead
                    val teamFilter = jalteroData.session.teamFilter.takeIf { it?.id != Int.MIN_VALUE } ?: colleaguesRepository.getAllTeams().firstOrNull()?.toTeamFilter()

                    // With no usable team, the block returns without publishing a list or firing
                    // the empty event.
                    val teamId = teamFilter?.id ?: return@withTimeout "Success"
                    val response = companyRepository.getLocationsByCompany(
                        companyId = companyId!!,
                        withStatistics = true,
                        selectedDate = dateToLoad,
                        teamId = teamId,
                    )

                    // A null response or location list leaves LocationState untouched, so the list
                    // read below holds whatever was stored before.
                    response?.locations?.map { it.toCompanyLocation() }?.let {
                        LocationState.setCompanyLocations(it)
                        LocationState.updateDistances(jalteroData.session.userPoint)
                    }

                    // The comparator below casts every element to CompanyLocation, so
                    // LocationState must hold only that type.
                    val companyLocations = LocationState.getCompanyLocations().toMutableList<CompanyLocation2>()

                    if (companyLocations.isEmpty()) {
                        _emptyEvent.value = Unit
                        return@withTimeout null
                    }

                    val remoteOfficeLocation = response?.remoteOffice

                    // Favorites come first, then locations in the user's country, then nearer
                    // ones, with objectId breaking ties. Two non-favorite same-country locations
                    // at distances 3.0 and 1.5 end up as 1.5 then 3.0.
                    val sortedList = companyLocations
                        .sortedWith(
                            compareByDescending<CompanyLocation2> { (it as CompanyLocation).isFavorite }
                                .thenByDescending { (it as CompanyLocation).locationInUserCountry }
                                .thenBy { (it as CompanyLocation).distanceToUser }
                                .thenBy { it.objectId }
                        )
                        .toMutableList()

                    // The remote office goes to index 0 after sorting, so it always heads the
                    // list.
                    remoteOfficeLocation?.let { sortedList.add(0, it) }

                    // The list is loaded for the team in use, so all of it is published.
                    _locations.value = sortedList

                    return@withTimeout "Success"
                }

                // A null result means the list was empty.
                if (loadingResult == null) {
                    _emptyEvent.value = Unit
                }
            } finally {
                _loadingEvent.value = false
            }
        }
    }

    fun loadUserDepartment(userDepartmentLoaded: (Int?) -> Unit) {
        viewModelScope.launch {

            var departmentId = jalteroData.session.departmentId

            // If getUserV3 returns null, the session's department id is passed on.
            val userInfo = userRepository.getUserV3()
            if (userInfo != null) {
                departmentId = userInfo.departmentId
            }

            userDepartmentLoaded(departmentId)
        }
    }

    fun refresh() {
        _loadingEvent.value = true
        loadData()
    }
}
