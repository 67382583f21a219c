/*
 * Process-wide object: enabled changes only through setEnabled, while firstPosition and headerTop
 * are public vars that getScrollPosition and getScrollOffset also return. reset brings back
 * enabled true and both values 0.
 */
package app.state

/**
 * Sticky-header state of the workspace list, shared by the list and its header decoration: whether
 * the decoration may record the scroll state, and the first visible row with its top offset, which
 * the list restores when it is shown again.
 */
object StickyConfig {
    private var enabled: Boolean = true
    val isEnabled: Boolean
        get() = enabled
    var firstPosition: Int = 0
    var headerTop: Int = 0

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getScrollPosition(): Int = firstPosition

    fun getScrollOffset(): Int = headerTop

    fun reset() {
        enabled = true
        firstPosition = 0
        headerTop = 0
    }
}
