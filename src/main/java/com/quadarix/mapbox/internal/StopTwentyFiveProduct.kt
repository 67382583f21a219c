/*
 * Adds one interpolation stop: its input is 25, and its output is the value read through
 * Model2DScaleSelector multiplied by 8.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object StopTwentyFiveProduct : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal(25)
        builder.product(ProductEightStop)
    }
}
