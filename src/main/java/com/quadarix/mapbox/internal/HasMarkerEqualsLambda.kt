/*
 * Adds get("hasMarker") and then literal true as two consecutive builder arguments.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val HasMarkerEqualsLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.get(HasMarkerLambda)
    it.literal(true)
}
