/*
 * Adds the string literal "hasMarker" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val HasMarkerLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("hasMarker")
}
