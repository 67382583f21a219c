/*
 * Keeps one ViewJobHolder per view in a view tag and cancels those holders across a whole subtree
 * or across a ViewGroup's direct children.
 */
package app.viewtag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

private val holderTagKey: Int = TagKeys.holderTag
private val flagTagKey: Int = TagKeys.flagTag

fun cancelAllInTree(view: View) {
    // allViews includes the root view itself, so its holder is cancelled too.
    val allViews: Sequence<View> = view.allViews
    for (v in allViews) {
        getOrCreateHolder(v).cancel()
    }
}

fun cancelAllChildren(view: ViewGroup) {
    val children: Sequence<View> = view.children
    for (c in children) {
        getOrCreateHolder(c).cancel()
    }
}

fun setFlag(view: View, flag: Boolean) {
    view.setTag(flagTagKey, flag)
}

/**
 * A missing holder is created and tagged before use, so every visited view ends up with one.
 */
private fun getOrCreateHolder(view: View): ViewJobHolder {
    var holder: ViewJobHolder? = view.getTag(holderTagKey) as ViewJobHolder?
    if (holder == null) {
        holder = ViewJobHolder()
        view.setTag(holderTagKey, holder)
    }
    return holder
}
