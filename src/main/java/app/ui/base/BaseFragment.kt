/*
 * An empty inject hook, and a UI-thread runner that skips the action when there is no host
 * activity and checks isAdded again when the action runs.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import app.di.TutorialFragmentInjector

/**
 * Base of the app's fragments.
 */
abstract class BaseFragment : Fragment() {

    /** Fills the fragment from the fragment-scoped component. */
    open fun inject(component: TutorialFragmentInjector) {}

    /** Runs [action] on the main thread, and not at all once the fragment has left its activity. */
    fun runOnUiThread(action: () -> Unit) {
        activity?.runOnUiThread { if (isAdded) action() }
    }
}
