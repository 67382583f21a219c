/*
 * Loads and caches the location list for the locations screen and keeps LocationState in step with
 * it. fetchLocations and the notification subscription both run loadLocations on the MainScope,
 * store the result in locations and pass it to the view; shouldReload and loadLocationData read
 * that cached list. switchCompany changes the session's company and clears the team filter and the
 * selection before fetching again. release must come last, since it disposes the bus subscription
 * and cancels every pending coroutine.
 */
package com.galnolix.jaltero.ui.locations

import app.data.JalteroData
import app.evviza.EventBusHelper
import app.repository.ColleaguesRepository
import app.repository.UserRepository
import app.state.DateSelection
import app.state.LocationState
import app.ui.base.BasePresenter
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.mappers.toCompanyLocation
import com.galnolix.jaltero.data.model.toLocation
import com.vodafone.officespaces.R
import events.DialogEvent
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import views.LocationsView
import javax.inject.Inject

/**
 * Serves the older home: loads the selected company's locations for the selected date through the
 * company repository, keeps the selected location, switches company, offers a waiting app update
 * and, while the screen is in front, hands server notifications on to the selected location's page.
 */
class LocationsPresenter @Inject constructor(
    jalteroData: JalteroData,
    eventBus: EventBusHelper,
    private val colleaguesRepository: ColleaguesRepository,
    private val userRepository: UserRepository,
) : BasePresenter<LocationsView>(jalteroData, eventBus) {

    /**
     * A main-thread scope, so the view calls after each load run on the UI thread; only release
     * cancels it.
     */
    private val scope = MainScope()
    private var locations: List<Location> = emptyList()
    private var updates: Disposable? = null

    fun attachView(view: LocationsView) = attach(view)

    fun detachView(view: LocationsView) = detach(view)

    /** True until locations have been loaded (or after resetData). */
    fun shouldReload() = locations.isEmpty()

    fun loadInitialData() = fetchLocations(false, getView())

    /** A failed load hands the screen an empty list and tells it why. */
    fun fetchLocations(reload: Boolean, view: LocationsView) {
        scope.launch {
            // An exception thrown while loading and a null response both become null here.
            val loaded = runCatching { loadLocations() }.getOrNull()
            if (loaded == null) view.showMessage(JalteroApplication.getInstance().getString(R.string.error))
            // On failure the cached list is emptied too, so shouldReload is true again.
            locations = loaded.orEmpty()
            view.setLoading(false)
            view.onLocationsLoaded(locations, LocationState.getSelectedLocation(), reload)
        }
    }

    /** Same request and team as the current home: the stored team filter, else the first team. */
    private suspend fun loadLocations(): List<Location>? {
        val session = jalteroData.session()
        // A stored filter id of Int.MIN_VALUE counts as no team, and the first team from
        // getAllTeams is used instead. With no teams at all the result is an empty list rather
        // than null, so no error message is shown.
        val teamId = session.teamFilter?.id?.takeIf { it != Int.MIN_VALUE }
            ?: colleaguesRepository.getAllTeams().firstOrNull()?.toTeamFilter()?.id ?: return emptyList()
        // A null response from the repository reaches fetchLocations as a failed load.
        val response = jalteroData.companyRepository.getLocationsByCompany(
            session.companyId, true, DateSelection.getSelectedDate(), teamId) ?: return null
        val companyLocations = response.locations.map { it.toCompanyLocation() }
        // The company locations are stored in LocationState before they are mapped, so other
        // screens read the same set.
        LocationState.setCompanyLocations(companyLocations)
        return companyLocations.map { it.toLocation() }
    }

    fun selectLocation(location: Location) = LocationState.setSelectedLocation(location)

    /** The location's counts as last loaded become the selected ones, which later screens read. */
    fun loadLocationData(location: Location) {
        // Only a location found in the cached list is selected; an unknown id leaves the selection
        // unchanged.
        locations.firstOrNull { it.objectId() == location.objectId() }?.let { LocationState.setSelectedLocation(it) }
    }

    fun resetData() {
        locations = emptyList()
    }

    fun getCompanies(): List<Company> = jalteroData.session().userCompanies.orEmpty()

    /** The other company's locations replace the shown ones; its team filter starts unset. */
    fun switchCompany(company: Company, view: LocationsView) {
        jalteroData.session().setCompanyId(company.objectId)
        jalteroData.session().setSelectedTeamFilter(null)
        LocationState.clearSelection()
        view.setLoading(true)
        fetchLocations(true, view)
    }

    /** 0 when no company matches the stored company id. */
    fun indexOfSelectedCompany(companies: List<Company>): Int =
        companies.indexOfFirst { it.objectId == jalteroData.session().companyId }.coerceAtLeast(0)

    /** A notification may change a location's counts: they are loaded anew for the selected page. */
    fun startUpdates(view: LocationsView) {
        // Any earlier subscription is disposed first, so calling this twice does not handle each
        // event twice.
        updates?.dispose()
        updates = eventBus.subscribe(DialogEvent::class.java) { event ->
            scope.launch {
                // A failed reload keeps the previous list, so the page index can still be found.
                locations = runCatching { loadLocations() }.getOrNull() ?: locations
                val selectedId = LocationState.getSelectedLocation()?.objectId()
                // The value -1 is passed on when the selected location is not in the list or
                // nothing is selected.
                view.onNotificationEvent(event, locations.indexOfFirst { it.objectId() == selectedId })
            }
        }
    }

    fun stopUpdates() {
        updates?.dispose()
        updates = null
    }

    /** Offers the update once: the waiting update texts are marked as seen when offered. */
    fun checkForUpdate() {
        val view = getView()
        scope.launch {
            // A failure to read the texts counts as no update waiting.
            val updateInfos = runCatching { userRepository.getAppUpdateInfoTexts() }.getOrNull().orEmpty()
            if (updateInfos.isEmpty()) return@launch
            view.showUpdateDialog()
            // Each text is marked on its own, so one failed call does not stop the others.
            updateInfos.forEach { runCatching { userRepository.markAppUpdateInfoAsSeen(it.id) } }
        }
    }

    fun release() {
        stopUpdates()
        scope.cancel()
    }
}
