/*
 * Which dialog to show; none of the three cases carries data.
 */
package ui.state

/**
 * MESSAGE is a plain message; the reservation types come from a refused booking or cancellation.
 */
enum class DialogType {
    MESSAGE,
    POST_RESERVATION,
    DELETE_RESERVATION
}
