package extensions

import android.view.View
import com.google.android.material.tabs.TabLayout

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** Shows the tab strip, or removes it when there is nothing to switch between. */
fun TabLayout.setTabsVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
