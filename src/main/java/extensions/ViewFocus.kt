package extensions

import android.view.View

/** Moves the focus to this view, so a screen opens on it rather than on its first input. */
fun View.focus() {
    isFocusableInTouchMode = true
    requestFocus()
}
