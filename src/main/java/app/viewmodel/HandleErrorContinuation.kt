package app.viewmodel

import app.errors.ApiException
import app.errors.MessageException
import com.vodafone.officespaces.R
import ui.state.DialogState
import ui.state.DialogType

/**
 * Emits a [DialogState] to [messageChannel] based on the type of [throwable].
 *
 * - [ApiException] → a [DialogState] with either [DialogType.POST_RESERVATION] or
 *   [DialogType.DELETE_RESERVATION], populated with the exception's [message], [title], and
 *   [continueAllowed] flag.
 * - [MessageException] → a [DialogState] with [DialogType.MESSAGE] and the exception's [message].
 * - [null] or any other [Throwable] → a generic [DialogType.MESSAGE] dialog whose message defaults
 *   to the application's "unknown error" string when [throwable] carries no message.
 *
 * @param throwable The [Throwable] whose type determines which [DialogState] is constructed and emitted.
 */
internal suspend fun WorkspaceDetailViewModel2.handleError(throwable: Throwable?) {
    // ApiException is matched before MessageException, so a type that is both gets the reservation
    // dialog.
    val dialog = when (throwable) {
        is ApiException -> {
            // Any ApiException that is not a post reservation is treated as a delete reservation.
            val type = if(throwable.isPostReservation()) {DialogType.POST_RESERVATION} else {DialogType.DELETE_RESERVATION}
            // A null title becomes an empty string.
            DialogState(type = type, message = throwable.message, title = throwable.title ?: "", continueAllowed = throwable.continueAllowed)
        }
        is MessageException -> DialogState(type = DialogType.MESSAGE, message = throwable.message)
        else -> DialogState(type = DialogType.MESSAGE, message = throwable?.message ?: appContext.getString(R.string.unknown_error_try_again))
    }
    // Suspends the caller until messageChannel accepts the dialog.
    this.messageChannel.emit(dialog)
}
