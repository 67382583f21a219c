/*
 * Returns the fragment it was built with, unchanged, on every invoke.
 */
package app.workspaces.detail

import androidx.fragment.app.Fragment

internal class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
