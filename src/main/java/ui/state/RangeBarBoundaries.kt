package ui.state

/**
 * Limits the range bar's thumbs may move between; both default to Int.MAX_VALUE, meaning no limit
 * is known yet.
 */
data class RangeBarBoundaries(
        val minIndex: Int = Int.MAX_VALUE,
        val maxIndex: Int = Int.MAX_VALUE
)
