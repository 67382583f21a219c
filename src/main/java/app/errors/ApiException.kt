package app.errors

import com.vodafone.officespaces.R

/**
 * An error the server reported for a request. Reservation errors carry the server's message and
 * title; canRetry is set for creating a reservation and for a scan, not for a deletion.
 */
open class ApiException(
    override val message: String = "",
    val title: String? = null,
    val continueAllowed: Boolean = false,
    val canRetry: Boolean = false,
    /** The string resource shown for this error. */
    val code: Int = R.string.unknown_error_try_again
) : Exception(message) {

    val detail: String?
        get() = title

    val isRecoverable: Boolean
        get() = continueAllowed

    fun isPostReservation(): Boolean = canRetry
}
