/*
 * State for an email button, with the button enabled unless told otherwise.
 */
package com.galnolix.jaltero.data.model

data class EmailButtonState(
    val buttonText: String,
    val enabled: Boolean = true
)
