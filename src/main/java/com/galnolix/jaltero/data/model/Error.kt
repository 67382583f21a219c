/*
 * Pairs an error code with its message text, both held as strings.
 */
package com.galnolix.jaltero.data.model

data class Error(
    val code: String,
    val text: String
)
