/*
 * Adds literal 1, then the ProductEpsilonLambda product, as two consecutive arguments.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ScaleStopLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal(1L)
    it.product(ProductEpsilonLambda)
}
