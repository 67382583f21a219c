/*
 * Adds two multiplication operands: the value read through Model2DScaleSelector, then the literal
 * 8.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object ProductEightStop : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(Model2DScaleSelector)
        builder.literal(8)
    }
}
