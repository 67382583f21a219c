package com.quadarix.mapbox.internal

/**
 * Returns the simple class name of the receiver, cut to at most 24 characters, for use as a tag.
 */
internal fun Any.getTAG(): String {
    // A 30-character class name yields its first 24 characters.
    return javaClass.simpleName.take(24)
}

internal fun Boolean?.truthy(): Boolean {
    // Null counts as false.
    return this == true
}
