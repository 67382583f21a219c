package com.quadarix.mapbox.internal

import com.quadarix.core.MPLabelType

/**
 * Fills one expression builder, comparing the label type to the floating type value, then a
 * formatted selector to an empty string.
 */
internal object FloatingLabelTypeFilter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(LabelTypeProbe)
        val typeValue = MPLabelType.FLOATING.typeValue
        builder.k(typeValue)
        builder.g(FormattedLabelSelector)
        builder.k("")
    }
}
