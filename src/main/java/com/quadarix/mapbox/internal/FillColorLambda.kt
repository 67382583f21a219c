/*
 * Adds the string literal "fillColor" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val FillColorLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("fillColor")
}
