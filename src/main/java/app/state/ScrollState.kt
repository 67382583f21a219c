/*
 * Process-wide fields: the flag is set through setRestoring and read through isScrollSaved, and
 * changing it leaves the saved position and offset as they are. Both values start at 0.
 */
package app.state

/**
 * The date bar's saved scroll: the first visible date and its offset, recorded while saving is on
 * and read back when the bar is shown again.
 */
object ScrollState {
    private var position = 0
    private var offset = 0
    private var restoring = false

    @JvmStatic
    fun isScrollSaved(): Boolean = restoring

    @JvmStatic
    fun setRestoring(restoring: Boolean) {
        this.restoring = restoring
    }

    @JvmStatic
    fun savePosition(position: Int) {
        this.position = position
    }

    @JvmStatic
    fun saveOffset(offset: Int) {
        this.offset = offset
    }

    @JvmStatic
    fun defaultPosition(): Int = position

    @JvmStatic
    fun savedOffset(): Int = offset
}
