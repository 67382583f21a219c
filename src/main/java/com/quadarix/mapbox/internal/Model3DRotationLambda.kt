/*
 * Adds the string literal "model3DRotation" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val Model3DRotationLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("model3DRotation")
}
