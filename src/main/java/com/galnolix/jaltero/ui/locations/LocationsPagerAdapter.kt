/*
 * Keeps the location list behind a ViewPager2 of LocationFragment pages. setLocations swaps the
 * list, tells the pager to rebuild, and pushes each location straight into any page fragment that
 * already exists, since the adapter keeps such pages rather than creating them again. showPage
 * finds that fragment by the tag ViewPager2 gives it and skips positions that are out of range or
 * have no fragment.
 */
package com.galnolix.jaltero.ui.locations

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnolix.jaltero.data.model.Location
import events.DialogEvent

/**
 * The older home's pages, one location each. Pages already made show a new list's locations too.
 */
class LocationsPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var locations: List<Location> = emptyList()

    fun setLocations(locations: List<Location>) {
        this.locations = locations
        notifyDataSetChanged()
        locations.indices.forEach { showPage(it) }
    }

    /** The page at [position] shows its location's counts as loaded with the notification. */
    fun applyNotification(event: DialogEvent, position: Int) = showPage(position)

    // ViewPager2 tags its page fragments with "f" followed by the item id
    private fun showPage(position: Int) {
        val location = locations.getOrNull(position) ?: return
        (fragmentManager.findFragmentByTag("f" + getItemId(position)) as? LocationFragment)?.show(location)
    }

    override fun getItemCount() = locations.size

    override fun createFragment(position: Int): Fragment = LocationFragment.newInstance(locations[position])
}
