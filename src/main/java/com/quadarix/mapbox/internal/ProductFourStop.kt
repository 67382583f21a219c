/*
 * Adds the operands of a multiplication: the "labelSize" property and 4, so a size of 3 gives 12.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object ProductFourStop : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(LabelSizeGetter2)
        builder.literal(4)
    }
}
