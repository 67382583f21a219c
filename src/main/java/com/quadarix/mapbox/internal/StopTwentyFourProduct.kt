/*
 * Adds one interpolation stop: at input 24 its output is labelSize times 4, so a size of 3 gives
 * 12.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object StopTwentyFourProduct : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal(24)
        builder.product(ProductFourStop)
    }
}
