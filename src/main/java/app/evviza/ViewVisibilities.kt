/*
 * visible wins over gone, so gone counts only when visible is false.
 */
package app.evviza

import android.view.View

/** Shows the view when [visible], else removes it when [gone], else keeps its space. */
fun View.setVisibilities(visible: Boolean, gone: Boolean) {
    visibility = if (visible) View.VISIBLE else if (gone) View.GONE else View.INVISIBLE
}
