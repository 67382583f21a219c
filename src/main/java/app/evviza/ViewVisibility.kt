/*
 * hide and gone both set GONE, and setVisibleOrGone, showIf and visibility all call setVisible, so
 * false always means GONE, never INVISIBLE.
 */
package app.evviza

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.showIf(visible: Boolean) = setVisible(visible)

fun View.visibility(visible: Boolean) = setVisible(visible)
