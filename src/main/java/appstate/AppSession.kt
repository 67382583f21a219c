package appstate

import app.state.StickyConfig

/**
 * The app-wide state one visit to the workspace screens leaves behind.
 */
object AppSession {
    /** Back on the home, the workspace list's remembered scroll starts over, as the current home does. */
    @JvmStatic
    fun refresh() = StickyConfig.reset()
}
