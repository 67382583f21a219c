/*
 * Maps screen state holding one flag, showWorkspaceKindSwitch, off by default.
 */
package ui.state

data class MapsActivityUIState(

        val showWorkspaceKindSwitch: Boolean = false
)
