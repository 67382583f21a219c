/*
 * Start and end indices of a time selection, both defaulting to Int.MAX_VALUE.
 */
package ui.state

data class CurrentTimeSelection(
        val startIndex: Int = Int.MAX_VALUE,
        val endIndex: Int = Int.MAX_VALUE
)
