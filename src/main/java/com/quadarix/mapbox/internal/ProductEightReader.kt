/*
 * Adds the operands of a multiplication: the "labelSize" property and 8, so a size of 2 gives 16.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object ProductEightReader : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(LabelSizeKeyGetter)
        builder.literal(8)
    }
}
