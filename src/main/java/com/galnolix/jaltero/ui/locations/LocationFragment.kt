/*
 * Binds one Location to a page of counts and buttons. show stores the location and, when the
 * binding exists, fills in the texts and visibility and sets the click handlers. onViewCreated
 * replays the stored location, so a page made by newInstance before its views exist still shows
 * it. Every button goes through open, which first makes the location the selected one in
 * LocationState and then starts the next screen, so that screen finds it already selected.
 */
package com.galnolix.jaltero.ui.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.evviza.showIf
import app.search2.WorkspaceFilter.FilterType
import app.state.LocationState
import co.jaltero.databinding.FragmentLocationBinding
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.location.LocationInfoActivity
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity

/**
 * One page of the older home: a location's name and address, its free desks and rooms (all, the
 * favourite ones, the home zone) and present colleagues. The maps, address and desk or room
 * buttons select the location and open the screens the current home's location row opens.
 */
class LocationFragment : Fragment() {

    private var binding: FragmentLocationBinding? = null
    private var location: Location? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLocationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        location?.let { show(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding dropped, a later show only stores the location until the view is made
        // again.
        binding = null
    }

    /** Shows the location now if the page has its views, else once it has. */
    fun show(location: Location) {
        this.location = location
        val binding = binding ?: return
        // Missing counts read as zero: a null desksAvailable shows "0", and 5 shows "5".
        val count = { value: Int? -> (value ?: 0).toString() }
        binding.tvLocationName.text = location.name()
        binding.buttonAddress.contentDescription = location.addressString
        binding.workplacesAvailable.text = count(location.desksAvailable())
        binding.workplacesAvailableFavourites.text = count(location.countFreeFavoriteDesks())
        binding.workplacesAvailableMyHomeZone.text = count(location.countFreeMyTeamZone())
        binding.roomsAvailable.text = count(location.roomsAvailable())
        binding.roomsAvailableFavourites.text = count(location.countFreeFavoriteRooms())
        binding.colleaguesMyColleagues.text = count(location.countPresentColleagues())
        binding.workplacesLayout.showIf(location.hasDesks())
        binding.roomsLayout.showIf(location.hasRooms())
        binding.buttonMaps.showIf(!location.quadaRixSolutionId().isNullOrBlank())

        // The handlers are replaced on every show and capture this call's location, so they always
        // open the most recent one.
        binding.buttonMaps.setOnClickListener { open(location) { MapsActivity.start(it, WorkspaceKind.DESK, true) } }
        binding.buttonAddress.setOnClickListener { open(location) { LocationInfoActivity.start(it, location.objectId()) } }
        binding.workplacesLayout.setOnClickListener { openWorkspaces(location, WorkspaceKind.DESK, null) }
        binding.layoutMyFavouriteDesks.setOnClickListener { openWorkspaces(location, WorkspaceKind.DESK, FilterType.FAVOURITES) }
        binding.roomsLayout.setOnClickListener { openWorkspaces(location, WorkspaceKind.ROOM, null) }
        binding.layoutMyFavouriteRooms.setOnClickListener { openWorkspaces(location, WorkspaceKind.ROOM, FilterType.FAVOURITES) }
    }

    private fun openWorkspaces(location: Location, kind: WorkspaceKind, filterType: FilterType?) = open(location) {
        // Both ids are passed as null; the buttons differ only in kind and filter.
        it.startActivity(WorkspacesActivity.createIntent(it, kind, null, null, filterType))
    }

    private fun open(location: Location, start: (android.content.Context) -> Unit) {
        LocationState.setSelectedLocation(location)
        start(requireContext())
    }

    companion object {
        fun newInstance(location: Location) = LocationFragment().apply { this.location = location }
    }
}
