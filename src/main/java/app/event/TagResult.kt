package app.event

/**
 * Outcome of an NFC scan that the scan screen shows; isCancelable offers the override confirm.
 */
data class TagResult(
        val eventType: TagResultType,
        val message: String = "",
        val title: String = "",
        val isCancelable: Boolean = false
)
