/*
 * Dialog content built around a required DialogType; every other field has a default.
 */
package ui.state

data class DialogState(

        val type: DialogType,
        val message: String = "",
        val title: String = "",
        val continueAllowed: Boolean = false
)
