/*
 * Adds four operands in this order: a read through LabelTypeProbe, the numeric type value of
 * MPLabelType.FLOATING, a read through FormattedLabelSelector, and an empty string literal.
 */
package com.quadarix.mapbox.internal

import com.quadarix.core.MPLabelType
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object FloatingLabelTypeFilter : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(LabelTypeProbe)
        val typeValue = MPLabelType.FLOATING.typeValue
        builder.literal(typeValue)
        builder.get(FormattedLabelSelector)
        builder.literal("")
    }
}
