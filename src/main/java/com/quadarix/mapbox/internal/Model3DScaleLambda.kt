/*
 * Adds the string literal "model3DScale" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val Model3DScaleLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("model3DScale")
}
