/*
 * Adds the string literal "circleSize" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val CircleSizeLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("circleSize")
}
