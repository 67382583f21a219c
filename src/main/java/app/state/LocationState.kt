/*
 * Keeps the app-wide selected location and its matching company location, along with the loaded
 * list of company locations. Selecting a company location also derives the plain location from it.
 * A location with no loaded match is kept alone, and the company selection is cleared.
 * stashSelection parks the current pair and clears it, and applyPendingSelection later puts it
 * back.
 */
package app.state

import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.toLocation
import com.quadarix.core.MPPoint

object LocationState {
    private var selectedLocation: Location? = null
    private  var selectedCompanyLocation: CompanyLocation? = null
    /**
     * Replaced as a whole by setCompanyLocations; lookups, the parking check and distance updates
     * all go through this list.
     */
    private var companyLocations: List<CompanyLocation> = listOf()
    
    // Selection parked by stashSelection until applyPendingSelection restores it
    private var  pendingLocation: Location? = null
    private  var pendingCompanyLocation: CompanyLocation? = null
    
    @JvmStatic
    fun getSelectedLocation(): Location? = selectedLocation

    @JvmStatic
    fun getSelectedCompanyLocation(): CompanyLocation? =  selectedCompanyLocation

    @JvmStatic
    fun getCompanyLocations(): List<CompanyLocation> = companyLocations
    
    /**
     * False when no company locations are loaded.
     */
    @JvmStatic
    fun hasAnyParkingSpots(): Boolean = companyLocations.any { it.hasParkingSpots() }

    @JvmStatic
    fun clearSelection() {
        selectedLocation = null
        selectedCompanyLocation = null
    }
    
    @JvmStatic
    fun setCompanyLocations(locations: List<CompanyLocation>) {
        companyLocations = locations
    }
    /** Selects the loaded company location of the same id, or the location alone when none is loaded. */
    @JvmStatic
    fun setSelectedLocation(location: Location) {
        // Matches the location's objectId against company location ids, and the first match wins.
        val companyLocation = companyLocations.firstOrNull { it.id == location.objectId() }
        if (companyLocation != null) selectCompanyLocation(companyLocation) else {
            selectedCompanyLocation = null
            selectedLocation = location
        }
    }

    @JvmStatic
    fun selectCompanyLocation(companyLocation: CompanyLocation) {
        selectedCompanyLocation = companyLocation
        selectedLocation = companyLocation.toLocation()
    }

    @JvmStatic
    fun applyPendingSelection() {
        // Each pending value is restored only when it is non-null, and is then cleared. Applying a
        // second time, or without a stash, therefore leaves the selection unchanged.
        pendingLocation?.let {
            selectedLocation = it
            pendingLocation = null
        }

        pendingCompanyLocation?.let {
            selectedCompanyLocation = it
            pendingCompanyLocation = null
        }
    }

    @JvmStatic
    fun stashSelection() {
        pendingLocation = selectedLocation
        selectedLocation = null

        pendingCompanyLocation = selectedCompanyLocation
        selectedCompanyLocation = null
    }

    fun updateDistances(userPosition: MPPoint?) {
        // A null position does nothing; otherwise updateDistanceToUser is called on every loaded
        // company location.
        userPosition?.let {
            companyLocations.forEach { location ->
                location.updateDistanceToUser(it)
            }
        }
    }
}
