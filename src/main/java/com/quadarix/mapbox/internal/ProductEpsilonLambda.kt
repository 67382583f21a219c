/*
 * Adds a get built by CircleSizeGetter and a small literal factor, which ScaleStopLambda
 * multiplies together.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ProductEpsilonLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.get(CircleSizeGetter)
    it.literal(2.384185791015625e-07)
}
