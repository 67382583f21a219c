/*
 * Five states, one at a time; the values carry no data.
 */
package ui.state

/**
 * What the play button under the arc offers for the selected period.
 */
enum class ReservationButtonState {
    INVISIBLE,
    DISABLED,
    OCCUPIED,
    RESERVED,
    FREE
}
