/*
 * Adds the string literal "hasCollision" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val HasCollisionLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("hasCollision")
}
