/*
 * Adds the string literal "fillOpacity" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val FillOpacityLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("fillOpacity")
}
