/*
 * Binds one company location into a RecyclerView row made of header, desk, colleague,
 * current-workspace, room, parking, action and reservation sections, each filled by its own
 * private method that shows, hides and wires views. bind is the only entry point. It first checks
 * whether the location's id is among the session's favorite location ids and stores the result in
 * favorite, which the header, desk, room, parking and action sections then read. The sections run
 * in a fixed order because later ones show views, such as dividers and the status bar, that
 * earlier ones may have hidden. Clicks either go out through Callbacks, often after
 * onLocationSelected, or start activities directly, while favorite toggles run through the company
 * repository on a coroutine scope owned by the holder.
 */
package location.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.evviza.ProfileImageLoader
import utils.TimeDifferenceFormatter
import app.evviza.ViewAnimations
import app.evviza.hide
import app.evviza.invisible
import utils.resolveColor
import app.evviza.show
import app.evviza.showIf
import app.search2.WorkspaceFilter.FilterType
import images.ExtraCountBitmap
import co.jaltero.databinding.ItemLocationBinding
import app.data.JalteroData
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.toLocation
import com.galnolix.jaltero.ui.location.LocationInfoActivity
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.search.SearchWorkspaceActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import com.vodafone.officespaces.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * jalteroData supplies the session (favorite ids, feature switches, companies) and the company
 * repository; callbacks receives the row events the adapter has to act on.
 */
class LocationViewHolder(
    private val binding: ItemLocationBinding,
    val jalteroData: JalteroData,
    private val callbacks: Callbacks
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup, jalteroData: JalteroData, callbacks: Callbacks): LocationViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLocationBinding.inflate(inflater, parent, false)
            return LocationViewHolder(binding, jalteroData, callbacks)
        }
    }

    /**
     * Set at the start of each bind. It decides whether the action buttons, the favorite desk,
     * room and parking shortcuts and the team zone entry appear, and whether the collapse arrow is
     * turned.
     */
    private var favorite: Boolean = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; no dispatcher is given
     * here, so each launch names Dispatchers.Main.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Set to true when the favorite button's scale animation ends; the add and remove paths poll
     * it before reporting to callbacks.
     */
    private var ready = false

    /**
     * Each Int argument is the adapterPosition passed to bind, captured when the row was bound and
     * not read again at click time.
     */
    interface Callbacks {
        fun onLocationSelected(location: CompanyLocation)
        fun onFavoriteAdded(adapterPosition: Int)
        fun onFavoriteRemoved(adapterPosition: Int)
        fun openTeamZones(adapterPosition: Int)
        fun openTeamMembers()
        fun openLocker()
        fun openKeys()
        fun onExpandToggled(adapterPosition: Int)
    }

    /**
     * Asks the repository to remove the id, and only on success waits for the animation and calls
     * onFavoriteRemoved. On failure nothing is reported and the button keeps its colour.
     */
    private fun removeLocationFromFavorites(location: CompanyLocation, adapterPosition: Int) {
        val locationId = location.objectId()
        scope.launch(Dispatchers.Main) {
            jalteroData.companyRepository.removeLocationFromFavourites(locationId) { success, _, _, _ ->
                if (success) {
                    // The repository callback is a plain lambda, so a new coroutine is needed to
                    // be able to call delay; it runs on Main so the adapter callback runs on the
                    // UI thread.
                    scope.launch(Dispatchers.Main) {
                        // Wait up to 500 ms for the favorite button animation to finish
                        for (i in 0 until 50) if (ready) break else delay(10)
                        callbacks.onFavoriteRemoved(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Same shape as removeLocationFromFavorites: the same success check and the same wait, then
     * onFavoriteAdded.
     */
    private fun addLocationToFavorites(location: CompanyLocation, adapterPosition: Int) {
        val locationId = location.objectId()
        scope.launch(Dispatchers.Main) {
            jalteroData.companyRepository.addLocationToFavourites(locationId) { success, _, _, _ ->
                if (success) {
                    scope.launch(Dispatchers.Main) {
                        // Wait up to 500 ms for the favorite button animation to finish
                        for (i in 0 until 50) if (ready) break else delay(10)
                        callbacks.onFavoriteAdded(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Puts a generated bitmap for count into the given slot in place of a profile photo.
     */
    private fun showExtraColleagueCount(context: Context, count: Int, view: ImageView) {
        val bitmap = ExtraCountBitmap.create(context, count)

        view.setImageBitmap(bitmap)
        view.show()
    }

    /**
     * Without favorite, the whole action row and divider3 are hidden and the method returns before
     * any click listener is set.
     */
    private fun bindActions(location: CompanyLocation, adapterPosition: Int) {
        val context = binding.root.context

        if (!favorite) {
            binding.btnFavorite.hide()
            binding.btnLocationInfo.hide()
            binding.btnSearch.hide()
            binding.btnLocker.hide()
            binding.btnKey.hide()
            binding.divider3.hide()
            return
        }
        binding.btnFavorite.apply {
            // Colour and description follow location.isFavorite, the model's own flag, not the
            // favorite field: green with the remove text when the location is already a favorite,
            // gray with the add text otherwise.
            val cRes = if (location.isFavorite) R.color.available_green else R.color.gray
            imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(context.resources, cRes, null)
            )
            contentDescription = if (location.isFavorite) {
                context.getString(R.string.remove_from_favorites)
            } else {
                context.getString(R.string.add_to_favorites)
            }

            // The animation starts before the repository call and flips ready when it ends. The
            // add or remove path then waits on ready, so the adapter hears of the change after the
            // animation or after 500 ms at most.
            setOnClickListener {
                ViewAnimations.scaleUpThenNotify(binding.btnFavorite) {
                    ready = true
                }
                if (location.isFavorite) {
                    removeLocationFromFavorites(location, adapterPosition)
                } else {
                    addLocationToFavorites(location, adapterPosition)
                }
            }
        }
        // Info and search both report onLocationSelected before opening their screen; only the
        // info screen is given the location id.
        binding.btnLocationInfo.setOnClickListener {
            callbacks.onLocationSelected(location)

            LocationInfoActivity.start(context, location.objectId())
        }
        binding.btnSearch.setOnClickListener {
            callbacks.onLocationSelected(location)

            SearchWorkspaceActivity.start(context)
        }

        binding.btnLocker.setOnClickListener {
            callbacks.openLocker()
        }
        binding.btnKey.setOnClickListener {
            callbacks.openKeys()
        }

        binding.btnFavorite.show()
        binding.btnLocationInfo.show()
        binding.btnSearch.show()
        // Locker and key buttons depend on the session's access switch, while the other three
        // buttons always show on a favorite row.
        binding.btnLocker.showIf(jalteroData.session().isAccessEnabled())
        binding.btnKey.showIf(jalteroData.session().isAccessEnabled())
        binding.divider3.show()
    }

    /**
     * Resets all five avatar slots, the invite button and both containers first, so nothing from
     * an earlier bind of this recycled row stays visible.
     */
    private fun bindColleagues(location: CompanyLocation) {
        val context = binding.root.context

        val images = listOf(
            binding.colleagueImage1,
            binding.colleagueImage2,
            binding.colleagueImage3,
            binding.colleagueImage4,
            binding.colleagueImage5
        )

        for (image in images) {
            image.hide()
        }

        binding.inviteTeamButton.hide()
        binding.colleagueImagesSizeContainer.hide()
        binding.colleagueImagesContainer.hide()

        // When teamMembers is null, colleagueImagesContainer stays hidden, so a listener from an
        // earlier bind cannot be reached.
        location.teamMembers?.let {
            if (it.isNotEmpty()) {
                binding.colleagueImagesSizeContainer.show()

                val displayImages = it.take(images.size)

                for (i in displayImages.indices) {
                    // Example: with 8 members, take gives 5 slots. Slots 0 to 3 get the avatars of
                    // members 0 to 3, and slot 4 shows 8 - 5 = 3. With exactly 5 members the
                    // condition fails and all five avatars load.
                    if (i == images.lastIndex && it.size > images.size) {
                        showExtraColleagueCount(context, it.size - displayImages.size, images[i])
                    } else {
                        loadAvatar(it[i].imageUri, images[i])
                    }
                }
            } else {
                // An empty list shows the invite button instead; the container is still made
                // clickable and visible below.
                binding.inviteTeamButton.show()
            }

            binding.colleagueImagesContainer.setOnClickListener {
                callbacks.onLocationSelected(location)
                callbacks.openTeamMembers()
            }

            binding.colleagueImagesContainer.show()
        }
    }

    /**
     * With no desks it hides the desk block, colleagueImagesSizeContainer, the arc view, the
     * status bar and both dividers. bindColleagues, bindCurrentWorkspace, bindRooms and
     * bindParking run later and may show some of these again.
     */
    private fun bindDesks(location: CompanyLocation, adapterPosition: Int) {
        val context = binding.root.context
        val hasTeamZones = jalteroData.session().companies()[0].hasTeamZones()

        if (!location.hasDesks()) {
            binding.navigateToDesksContainer.hide()
            binding.navigateToFavoriteDesksContainer.hide()
            binding.navigateToTeamZoneContainer.hide()
            binding.colleagueImagesSizeContainer.hide()
            binding.reservedDeskArcView.hide()
            binding.deskReservationStatusBar.hide()
            binding.divider2.hide()
            binding.divider.hide()

            return
        }

        binding.desksAmountText.text = location.desksAvailableAmount.toString()
        binding.desksAmountText.setTextColor(context.resolveColor(location.colorResourceDesksAvailable))
        binding.navigateToDesksContainer.show()
        binding.divider.show()

        if (favorite) {

            binding.favoriteDesksAmountText.text = location.freeFavoriteDesksAmount.toString()
            binding.favoriteDesksAmountText.setTextColor(
                context.resolveColor(location.colorResourceFavoriteDesksAvailable)
            )

            binding.teamZoneAmountText.text = location.freeMyTeamZoneAmount.toString()
            binding.teamZoneAmountText.setTextColor(
                context.resolveColor(location.colorResourceTeamZoneAvailable)
            )

            binding.navigateToFavoriteDesksContainer.show()
            // The favorite-desk shortcut shows on any favorite row, but the team zone entry only
            // when the session enables team zones.
            binding.navigateToTeamZoneContainer.showIf(jalteroData.session().isTeamZoneEnabled())

        } else {
            binding.navigateToFavoriteDesksContainer.hide()
            binding.navigateToTeamZoneContainer.hide()
        }

        binding.navigateToDesksContainer.setOnClickListener {
            callbacks.onLocationSelected(location)
            // The plain and favorite entries differ only in the filter handed to openWorkspaces:
            // null here, FAVOURITES below.
            openWorkspaces(context, WorkspaceKind.DESK, null)
        }
        binding.navigateToFavoriteDesksContainer.setOnClickListener {
            callbacks.onLocationSelected(location)
            openWorkspaces(context, WorkspaceKind.DESK, FilterType.FAVOURITES)
        }
        binding.navigateToTeamZoneContainer.setOnClickListener {
            callbacks.onLocationSelected(location)
            // Team zones go through the adapter with the bound position instead of starting an
            // activity here.
            callbacks.openTeamZones(adapterPosition)
        }
    }

    /**
     * With no self on the location, the method returns before touching any overlay.
     */
    private fun bindReservations(location: CompanyLocation) {
        val self = location.self

        if (self == null) return

        val options = listOf(
            Pair(self.reserveDeskOnDate, binding.disabledDeskOverlay),
            Pair(self.reserveRoomOnDate, binding.disabledRoomOverlay),
            Pair(self.reserveParkingSpotOnDate, binding.disabledParkingOverlay)
        )

        binding.disabledOverlay.show()

        // Example: desk true, room false, parking false. The general overlay is hidden, the desk
        // overlay is hidden, and the room and parking overlays are shown. If all three are false,
        // only the general overlay stays visible.
        if (options.any { it.first }) {

            for (option in options) {
                option.second.showIf(!option.first)
            }

            binding.disabledOverlay.hide()

        } else {
            for (option in options) {
                option.second.hide()
            }
        }
    }

    private fun bindHeader(location: CompanyLocation, adapterPosition: Int) {
        val context = binding.root.context

        binding.locationName.text = location.name

        // A Locale with an empty language gives the country's display name for countryId in the
        // default locale's language; timezone is the fallback.
        binding.countryText.text = Locale("", location.countryId).displayCountry ?: location.timezone
        binding.tvTimeZoneDifference.text = TimeDifferenceFormatter.format(location.timeDifference, context)


        val sdkId = location.quadaRixSolutionId

        binding.btnMaps.apply {
            // The map button appears only when a QuadaRix solution ID is set. It always opens
            // the desk map, whatever the row's content.
            if (sdkId.isNotBlank()) {
                show()
                setOnClickListener {
                    callbacks.onLocationSelected(location)
                    MapsActivity.start(context, WorkspaceKind.DESK, true)
                }
            } else hide()
        }

        // The arrow turns 180 degrees for favorite rows and stays at 0 for the rest. Tapping the
        // header only asks the adapter to toggle and changes nothing in this row itself.
        binding.btnCollapseLocationInfo.rotation = if (favorite) 180F else 0F
        binding.locationInfoContainer.setOnClickListener {
            callbacks.onExpandToggled(adapterPosition)
        }
    }

    /**
     * The arc view is hidden first and shown again only when the location has a current user
     * workspace.
     */
    private fun bindCurrentWorkspace(location: CompanyLocation) {
        val context = binding.root.context

        binding.reservedDeskArcView.hide()

        location.currentUserWorkspace?.let { workspace ->
            binding.reservedDeskArcView.apply {
                setWorkspace(location.toLocation(), workspace)
                setOnClickListener {
                    callbacks.onLocationSelected(location)
                    // The workspace id, kind and location id come from the reserved workspace, not
                    // from location.
                    binding.reservedDeskArcView.context.startActivity(
                        WorkspaceDetailActivity.createIntent(
                            context,
                            workspace.objectId(),
                            workspace.workspaceKind,
                            workspace.locationId(),
                            false
                        )
                    )
                }
                show()
            }
        }


        // The colour is read after setWorkspace has run on the arc view; with no workspace the bar
        // is plain available green. The bar is shown in both cases, even when bindDesks hid it for
        // a location without desks.
        binding.deskReservationStatusBar.setBackgroundColor(
            if (location.currentUserWorkspace == null) ContextCompat.getColor(context, R.color.available_green)
            else binding.reservedDeskArcView.innerCircleColor
        )

        binding.deskReservationStatusBar.show()
    }

    /**
     * Besides its own entries, this method sets the dividers. With rooms, it shows divider2 if
     * there are desks and otherwise divider, which bindDesks hid. Without rooms, divider2 is made
     * invisible.
     */
    private fun bindRooms(location: CompanyLocation) {
        val context = binding.root.context

        if (!location.hasRooms()) {
            binding.navigateToRoomsContainer.hide()
            binding.navigateToFavoriteRoomsContainer.hide()

            binding.divider2.invisible()
        } else {
            binding.roomsAmountText.text = location.roomsAvailableAmount.toString()
            binding.roomsAmountText.setTextColor(
                context.resolveColor(location.colorResourceRoomsAvailable)
            )
            binding.navigateToRoomsContainer.show()

            if (location.hasDesks()) {
                binding.divider2.show()
            } else {
                binding.divider.show()
            }

            if (favorite) {
                binding.favoriteRoomsAmountText.text = location.freeFavoriteRoomsAmount.toString()
                binding.favoriteRoomsAmountText.setTextColor(
                    context.resolveColor(location.colorResourceFavoriteRoomsAvailable)
                )
                binding.navigateToFavoriteRoomsContainer.show()
            } else {
                binding.navigateToFavoriteRoomsContainer.hide()
            }

            binding.navigateToRoomsContainer.setOnClickListener {
                callbacks.onLocationSelected(location)
                openWorkspaces(context, WorkspaceKind.ROOM, null)
            }
            binding.navigateToFavoriteRoomsContainer.setOnClickListener {
                callbacks.onLocationSelected(location)
                openWorkspaces(context, WorkspaceKind.ROOM, FilterType.FAVOURITES)
            }
        }
    }

    /**
     * Same shape as bindRooms, for parking spots. Example: with desks and parking but no rooms,
     * bindRooms makes divider2 invisible, then here hasRooms is false, so divider2 is shown again
     * and divider4 is left as it was.
     */
    private fun bindParking(location: CompanyLocation) {
        val context = binding.root.context

        if (!location.hasParkingSpots()) {
            binding.navigateToParkingContainer.hide()
            binding.navigateToFavoriteParkingContainer.hide()
            binding.divider4.invisible()
        } else {
            binding.parkingAmountText.text = location.parkingSpotAvailableAmount.toString()
            binding.parkingAmountText.setTextColor(
                context.resolveColor(location.colorResourceParkingSpotAvailable)
            )
            binding.navigateToParkingContainer.show()

            if (location.hasRooms()) {
                binding.divider4.show()
            } else {
                binding.divider2.show()
            }

            if (favorite) {
                binding.favoriteParkingAmountText.text = location.freeFavoriteParkingSpotAmount.toString()
                binding.favoriteParkingAmountText.setTextColor(
                    context.resolveColor(location.colorResourceFavoriteParkingSpotAvailable)
                )
                binding.navigateToFavoriteParkingContainer.show()
            } else {
                binding.navigateToFavoriteParkingContainer.hide()
            }

            binding.navigateToParkingContainer.setOnClickListener {
                callbacks.onLocationSelected(location)
                openWorkspaces(context, WorkspaceKind.PARKING_SPOT, null)
            }
            binding.navigateToFavoriteParkingContainer.setOnClickListener {
                callbacks.onLocationSelected(location)
                openWorkspaces(context, WorkspaceKind.PARKING_SPOT, FilterType.FAVOURITES)
            }
        }
    }

    /**
     * Every workspace list reachable from the row opens through here; the two middle arguments are
     * always null, and only kind and filter vary.
     */
    private fun openWorkspaces(
        context: Context,
        workspaceKind: WorkspaceKind,
        filterType: FilterType?
    ) = context.startActivity(
        WorkspacesActivity.createIntent(
            context,
            workspaceKind,
            null,
            null,
            filterType
        )
    )

    /**
     * A null or empty URI skips loading but still shows the view, which keeps whatever image it
     * last had.
     */
    private fun loadAvatar(imageUri: String?, view: ImageView) {
        if (!imageUri.isNullOrEmpty()) {
            val context = view.context
            ProfileImageLoader.loadProfileImage(context, imageUri, view)
        }

        view.show()
    }

    fun bind(location: CompanyLocation, adapterPosition: Int) {
        // Computed before any section runs, since five of them read favorite.
        favorite = jalteroData.session().favoriteLocationIds().contains(location.objectId())

        bindHeader(location, adapterPosition)
        bindDesks(location, adapterPosition)
        bindColleagues(location)
        bindCurrentWorkspace(location)
        bindRooms(location)
        bindParking(location)
        bindActions(location, adapterPosition)
        bindReservations(location)
    }
}
