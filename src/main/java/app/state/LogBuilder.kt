/*
 * Three process-wide fields with plain getters and setters and no synchronization; they last only
 * as long as the process. log writes the selected object's string form, or "null", to Logger.
 */
package app.state

import logging.Logger

/**
 * The home list's saved scroll: adapter position (x) and the top child's offset (y), recorded
 * while restore is on; also logs the location the user picked.
 */
object LogBuilder {
    private var scrollX = 0
    private var scrollY = 0
    /**
     * Off until setRestore(true) is called; setting it does not change the saved values.
     */
    private var restore = false

    @JvmStatic
    fun isRestore(): Boolean = restore

    @JvmStatic
    fun setRestore(restore: Boolean) {
        this.restore = restore
    }

    @JvmStatic
    fun scrollX(): Int = scrollX

    @JvmStatic
    fun scrollY(): Int = scrollY

    @JvmStatic
    fun setScrollX(x: Int) {
        scrollX = x
    }

    @JvmStatic
    fun setScrollY(y: Int) {
        scrollY = y
    }

    @JvmStatic
    fun log(selected: Any?) {
        Logger.log("selected location: $selected")
    }
}
