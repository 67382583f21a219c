/*
 * Adds the string literal "hasMarker", the same content as HasMarkerLambda.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val HasMarkerGetLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("hasMarker")
}
