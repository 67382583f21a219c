/*
 * Loads a company location by id into a state flow and opens its address as a map search.
 * getCompanyLocationById fetches through the repository and, on success, stores both the location
 * and a LatLng built from its latitude and longitude. openInMaps reads that stored state, so it
 * does nothing until a load has succeeded.
 */
package app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LocationRepository
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.LocationInfoState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocationInfoViewModel(
    private val locationRepository: LocationRepository
) : ViewModel() {
    /**
     * StateFlow keeps the latest state, so a new collector gets the current location at once.
     */
    private val _locationState = MutableStateFlow(LocationInfoState())
    val locationState: StateFlow<LocationInfoState> = _locationState.asStateFlow()
    /**
     * Copies latitude and longitude unchanged; no range check is made here.
     */
    private fun convertToLatLng(location: CompanyLocation): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    fun getCompanyLocationById(id: Int) {
        viewModelScope.launch {


            // A failed lookup leaves the previous state untouched rather than clearing it.
            val result = runCatching {
                locationRepository.getCompanyLocationById(
                    id
                )
            }.getOrNull()

            result?.let {
                // latLng and location are set together so they always describe the same location.
                _locationState.update { state ->
                    state.copy(
                        latLng = convertToLatLng(it),
                        location = it
                    )
                }
            }
        }
    }

    /**
     * Takes a Context from the caller because the view model holds none; it reads the current
     * state value synchronously instead of launching a coroutine.
     */
    fun openInMaps(context: Context) {
        // Without a loaded location or address nothing happens.
        val addr = _locationState.value.location?.address
        addr?.let {
            // The address is URL-encoded so spaces and symbols survive as one query parameter; for
            // example "Main St 5" becomes "Main%20St%205".
            val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(it)}")
            // ACTION_VIEW leaves the choice of handler to the system, so a browser or a maps app
            // can open the https link.
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(mapIntent)
        }
    }
}
