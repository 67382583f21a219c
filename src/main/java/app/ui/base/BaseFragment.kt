package app.ui.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
abstract class BaseFragment : Fragment() {

    /** Runs [action] on the main thread, and not at all once the fragment has left its activity. */
    fun runOnUiThread(action: () -> Unit) {
        activity?.runOnUiThread { if (isAdded) action() }
    }
}
