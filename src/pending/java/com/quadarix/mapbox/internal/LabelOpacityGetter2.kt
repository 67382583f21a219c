package com.quadarix.mapbox.internal

/**
 * Adds only the property name read as label opacity.
 */
internal object LabelOpacityGetter2 : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelOpacity")
    }
}
