package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

/**
 * Adds four operands in this order: a read of "labelMaxWidth", the literals 0.0 and 9999999999.0,
 * and a second read of the same property.
 */
internal object ZoomRangeMatch2 : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(LabelMaxWidthGetter2)
        builder.literal(0.0)
        builder.literal(9999999999.0)
        builder.get(LabelMaxWidthReader2)
    }
}
