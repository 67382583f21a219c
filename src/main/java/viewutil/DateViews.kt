/*
 * Show and hide the date bar's marks using INVISIBLE rather than GONE, so a day keeps its layout
 * space whether or not a mark shows.
 */
package viewutil

import android.view.View

/** A reservation mark of the date bar shows only when that day has a reservation of its kind. */
fun View.setStatusIcon(hasReservation: Boolean) {
    visibility = if (hasReservation) View.VISIBLE else View.INVISIBLE
}

/** The selection mark under a day; with animate it fades in. */
fun View.setSelectedIndicator(selected: Boolean, animate: Boolean) {
    if (!selected) {
        visibility = View.INVISIBLE
        return
    }
    // Only a mark that is not yet visible fades in. One that is already visible is set to full
    // alpha at once, so repeated calls do not restart the fade.
    if (animate && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(150).start()
    } else {
        alpha = 1f
        visibility = View.VISIBLE
    }
}
