/*
 * Fades a view in from transparent over the platform's short animation time.
 */
package views

import android.view.View

/**
 * Makes a hidden view visible with a short fade in; a view already shown stays as it is.
 */
fun View.reveal() {
    if (visibility == View.VISIBLE) return
    // Alpha goes to zero before the view is shown, so it never flashes at full opacity.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
}
